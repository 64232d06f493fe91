/*
 * Carries one boolean and a kind number and serves three callback shapes: a controller result, a
 * player event and a controller-callback task. onResult ignores kind and calls
 * MediaControllerImplBase.b. onEvent and run each switch on kind with their own tables, so kinds 4
 * and 5 matter only to onEvent, and kinds 1 and 2 only to run.
 */
package androidx.media3.session;

import callback.ControllerListenerCallback;
import callback.ControllerResultCallback;
import player.ControllerResult;

public final class FlagPlayerTask implements ControllerResultCallback, MediaSessionImpl.RemoteControllerTask, ControllerListenerCallback {
    public final int kind;
    public final boolean flag;

    public FlagPlayerTask(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onResult(Object obj) {
        MediaControllerImplBase.b(this.flag, (ControllerResult) obj);
    }

    @Override
    public final void onEvent(Object obj) {
        int kind = this.kind;
        boolean flag = this.flag;
        // Events must carry a PlayerWrapper, or this cast throws ClassCastException.
        PlayerWrapper playerWrapper = (PlayerWrapper) obj;
        switch (kind) {
            case 4:
                MediaSessionStub.U0(flag, playerWrapper);
                return;
            case 5:
                MediaSessionStub.j0(flag, playerWrapper);
                return;
            // Every kind except 4 and 5 reaches L0, including 1 and 2.
            default:
                MediaSessionStub.L0(flag, playerWrapper);
                return;
        }
    }

    @Override
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        int kind = this.kind;
        boolean flag = this.flag;
        switch (kind) {
            case 1:
                MediaSessionImpl.PlayerListener.w(flag, controllerCb, i);
                return;
            case 2:
                MediaSessionImpl.PlayerListener.p(flag, controllerCb, i);
                return;
            // Every kind except 1 and 2 reaches n, so kind 4 goes to n here.
            default:
                MediaSessionImpl.PlayerListener.n(flag, controllerCb, i);
                return;
        }
    }
}
