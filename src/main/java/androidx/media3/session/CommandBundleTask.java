/*
 * Bundles a session command, its Bundle and a kind number, so one instance can serve two task
 * shapes. The session-side run hands the payload to MediaSessionStub.i1 and returns its result.
 * The controller-callback run passes it to one of two MediaSessionImpl routines. All fields are
 * final, so repeated calls see the same payload.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

public final class CommandBundleTask implements MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {
    public final int kind;
    public final Bundle bundle;
    public final SessionCommand command;

    public CommandBundleTask(int kind, SessionCommand sessionCommand, Bundle bundle) {
        this.kind = kind;
        this.command = sessionCommand;
        this.bundle = bundle;
    }

    @Override
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        // kind plays no part here; every instance reaches i1.
        return MediaSessionStub.i1(this.command, this.bundle, mediaSessionImpl, controllerInfo, i);
    }

    @Override
    public final void run(MediaSession.ControllerCb controllerCb, int i) throws RemoteException {
        int kind = this.kind;
        Bundle bundle = this.bundle;
        SessionCommand sessionCommand = this.command;
        // Zero picks g. Every other value picks p, so kind 5 and kind -1 both reach p.
        if (kind != 0) {
            MediaSessionImpl.p(sessionCommand, bundle, controllerCb, i);
        } else {
            MediaSessionImpl.g(sessionCommand, bundle, controllerCb, i);
        }
    }
}
