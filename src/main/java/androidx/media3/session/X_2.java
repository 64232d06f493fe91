/*
 * Runnable that calls the static MediaControllerImplLegacy.h on the stored controller when kind is
 * 0, and MediaControllerImplLegacy.b for any other kind. It can be posted to a handler or executor
 * so that step runs later.
 */
package androidx.media3.session;

public final class X_2 implements Runnable {
    public final MediaControllerImplLegacy controller;
    // Selects which call run() makes.
    public final int kind;

    public X_2(MediaControllerImplLegacy mediaControllerImplLegacy,
                                                            int i) {
        this.kind = i;
        this.controller = mediaControllerImplLegacy;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaControllerImplLegacy.h(controller);
                return;
            default:
                MediaControllerImplLegacy.b(controller);
                return;
        }
    }
}
