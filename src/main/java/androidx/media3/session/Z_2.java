/*
 * Result callback holding only a MediaControllerImplLegacy.ControllerInfo. b() casts its argument
 * to i0.e0_2 and forwards the pair to one of twelve static MediaControllerImplLegacy methods. It
 * keeps no controller reference, so the chosen method receives nothing but the ControllerInfo and
 * the cast value.
 */
package androidx.media3.session;

public final class Z_2 implements l0.o_2 {
    public final MediaControllerImplLegacy.ControllerInfo controllerInfo;
    // Selects which call b() makes.
    public final int kind;

    public Z_2(MediaControllerImplLegacy.ControllerInfo controllerInfo,
                                                             int i) {
        this.kind = i;
        this.controllerInfo = controllerInfo;
    }

    @Override
    public final void b(Object obj) {
        // Kinds 0 through 10 each have their own branch; 11 and any other value, negatives
        // included, go to u. For example, kind 4 calls v and kind 12 calls u. A value that is not
        // an i0.e0_2 throws ClassCastException at the cast, before any method runs.
        switch (this.kind) {
            case 0:
                MediaControllerImplLegacy.s(controllerInfo, (i0.e0_2) obj);
                return;
            case 1:
                MediaControllerImplLegacy.a(controllerInfo, (i0.e0_2) obj);
                return;
            case 2:
                MediaControllerImplLegacy.j(controllerInfo, (i0.e0_2) obj);
                return;
            case 3:
                MediaControllerImplLegacy.i(controllerInfo, (i0.e0_2) obj);
                return;
            case 4:
                MediaControllerImplLegacy.v(controllerInfo, (i0.e0_2) obj);
                return;
            case 5:
                MediaControllerImplLegacy.c(controllerInfo, (i0.e0_2) obj);
                return;
            case 6:
                MediaControllerImplLegacy.w(controllerInfo, (i0.e0_2) obj);
                return;
            case 7:
                MediaControllerImplLegacy.e(controllerInfo, (i0.e0_2) obj);
                return;
            case 8:
                MediaControllerImplLegacy.y(controllerInfo, (i0.e0_2) obj);
                return;
            case 9:
                MediaControllerImplLegacy.l(controllerInfo, (i0.e0_2) obj);
                return;
            case 10:
                MediaControllerImplLegacy.m(controllerInfo, (i0.e0_2) obj);
                return;
            default:
                MediaControllerImplLegacy.u(controllerInfo, (i0.e0_2) obj);
                return;
        }
    }
}
