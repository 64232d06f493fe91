/*
 * Wraps a SessionTaskHolder and serves two task shapes: a session-side task that returns the value
 * from MediaSessionStub.G0, and a controller-callback task routed to MediaSessionImpl a or A.
 */
package androidx.media3.session;

import android.os.RemoteException;

import task.SessionTaskHolder;

public final class SessionTaskAdapter2 implements MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {
    public final int kind;
    public final SessionTaskHolder holder;

    public SessionTaskAdapter2(int kind, SessionTaskHolder sessionTaskHolder) {
        this.kind = kind;
        this.holder = sessionTaskHolder;
    }

    @Override
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        // kind is ignored on this path.
        return MediaSessionStub.G0(this.holder, mediaSessionImpl, controllerInfo, i);
    }

    @Override
    public final void run(MediaSession.ControllerCb controllerCb, int i) throws RemoteException {
        int kind = this.kind;
        SessionTaskHolder sessionTaskHolder = this.holder;
        // Zero picks A; every other value picks a.
        if (kind != 0) {
            MediaSessionImpl.a(sessionTaskHolder, controllerCb, i);
        } else {
            MediaSessionImpl.A(sessionTaskHolder, controllerCb, i);
        }
    }
}
