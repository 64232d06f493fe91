/*
 * Adapter over one MediaSessionImpl that serves two task shapes. A controller-callback task goes
 * to MediaSessionImpl.j, and a legacy per-controller task passes the controller info to
 * handleMediaControllerPlayRequest. Neither path carries any other state.
 */
package androidx.media3.session;

public final class SessionRequestTask implements MediaSessionImpl.RemoteControllerTask, MediaSessionLegacyStub.SessionTask {
    public final MediaSessionImpl sessionImpl;

    public SessionRequestTask(MediaSessionImpl mediaSessionImpl) {
        this.sessionImpl = mediaSessionImpl;
    }

    @Override
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        MediaSessionImpl.j(this.sessionImpl, controllerCb, i);
    }

    @Override
    public final void run(MediaSession.ControllerInfo controllerInfo) {
        this.sessionImpl.handleMediaControllerPlayRequest(controllerInfo);
    }
}
