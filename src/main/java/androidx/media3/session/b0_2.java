/*
 * Carries a SessionCommands value and an i0.c0_2 together, so the same object can run on either
 * side. As a controller task it calls MediaControllerStub.c0 with the controller. As a
 * session-to-controller task it calls MediaSessionImpl.c with the controller callback and sequence
 * number.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class b0_2 implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask {
    public final i0.c0_2 callback;
    public final SessionCommands commands;

    @Override // androidx.media3.session.MediaControllerStub.ControllerTask
    public final void run(MediaControllerImplBase controller) {
        MediaControllerStub.c0(this.commands, this.callback, controller);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final void run(MediaSession.ControllerCb controllerCb, int seq) throws RemoteException {
        MediaSessionImpl.c(this.commands, this.callback, controllerCb, seq);
    }

    public b0_2(SessionCommands sessionCommands, i0.c0_2 controllerCommand) {
        this.commands = sessionCommands;
        this.callback = controllerCommand;
    }
}
