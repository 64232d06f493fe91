/*
 * Runnable that pairs a MediaSessionImpl with one MediaSession.ControllerInfo and, when run,
 * passes both to one of ten static methods selected by kind. Kind 0 goes to
 * ConnectedControllersManager.c; kinds 1 through 8 and the default go to MediaSessionImpl. The
 * owner passed is a MediaSessionImpl even when the target lives in another class.
 */
package androidx.media3.session;

public final class c_2 implements Runnable {
    public final MediaSession.ControllerInfo controllerInfo;
    public final MediaSessionImpl owner;
    // Selects which call run() makes.
    public final int kind;

    public c_2(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo,
                                                             int i) {
        this.kind = i;
        this.owner = mediaSessionImpl;
        this.controllerInfo = controllerInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ConnectedControllersManager.c(owner, controllerInfo);
                return;
            case 1:
                MediaSessionImpl.n(owner, controllerInfo);
                return;
            case 2:
                MediaSessionImpl.s(owner, controllerInfo);
                return;
            case 3:
                MediaSessionImpl.u(owner, controllerInfo);
                return;
            case 4:
                MediaSessionImpl.C(owner, controllerInfo);
                return;
            case 5:
                MediaSessionImpl.l(owner, controllerInfo);
                return;
            case 6:
                MediaSessionImpl.t(owner, controllerInfo);
                return;
            case 7:
                MediaSessionImpl.r(owner, controllerInfo);
                return;
            case 8:
                MediaSessionImpl.D(owner, controllerInfo);
                return;
            // Kind 9, and any value outside 0 to 8, calls MediaSessionImpl.e.
            default:
                MediaSessionImpl.e(owner, controllerInfo);
                return;
        }
    }
}
