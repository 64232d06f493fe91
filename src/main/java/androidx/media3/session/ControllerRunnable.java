/*
 * Runnable that defers a MediaSessionImpl routine for one controller, carrying an inner Runnable
 * to hand along. The constructor used fixes kind, so callers never set it directly: the
 * Runnable-taking constructor leads to w and the c_2-taking one to q.
 */
package androidx.media3.session;

public final class ControllerRunnable implements Runnable {
    public final int kind;
    public final MediaSessionImpl sessionImpl;
    public final Runnable runnable;
    public final MediaSession.ControllerInfo controllerInfo;

    /**
     * Arguments come in the order session, controller, runnable, which differs from the other
     * constructor.
     */
    public ControllerRunnable(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, Runnable runnable) {
        this.kind = 1;
        this.sessionImpl = mediaSessionImpl;
        this.controllerInfo = controllerInfo;
        this.runnable = runnable;
    }

    /**
     * c_2 is assigned to a Runnable field, so it must be a Runnable type. The controller comes
     * last in this overload.
     */
    public ControllerRunnable(MediaSessionImpl mediaSessionImpl, c_2 sessionRunnableHolder, MediaSession.ControllerInfo controllerInfo) {
        this.kind = 0;
        this.sessionImpl = mediaSessionImpl;
        this.runnable = sessionRunnableHolder;
        this.controllerInfo = controllerInfo;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Runnable runnable = this.runnable;
        MediaSession.ControllerInfo controllerInfo = this.controllerInfo;
        MediaSessionImpl mediaSessionImpl = this.sessionImpl;
        switch (kind) {
            case 0:
                MediaSessionImpl.q(mediaSessionImpl, controllerInfo, runnable);
                return;
            // Of the shown constructors, only the kind 1 one leads here.
            default:
                MediaSessionImpl.w(mediaSessionImpl, controllerInfo, runnable);
                return;
        }
    }
}
