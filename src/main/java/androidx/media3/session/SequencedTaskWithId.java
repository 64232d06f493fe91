/*
 * Holds a long and an untyped target and serves both a session-side task and a controller-side
 * remote task.
 */
package androidx.media3.session;

import android.os.RemoteException;

import player.SessionCallbackHolder;

public final class SequencedTaskWithId implements MediaSessionStub.SessionTask, MediaControllerImplBase.RemoteSessionTask {
    /**
     * Its required type depends on which run is called: SessionCallbackHolder on the session path
     * and MediaControllerImplBase on the remote path. The other cast throws ClassCastException.
     */
    public final Object target;
    public final long value;

    public SequencedTaskWithId(long value, Object target) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        return MediaSessionStub.m0((SessionCallbackHolder) this.target, this.value, mediaSessionImpl, controllerInfo, i);
    }

    @Override
    public final void run(IMediaSession iMediaSession, int i) throws RemoteException {
        MediaControllerImplBase.J0((MediaControllerImplBase) this.target, this.value, iMediaSession, i);
    }
}
