/*
 * Wraps a PlayerWrapperHolder and forwards it on three paths. A controller result goes to L or Y,
 * by kind; a PlayerWrapper event goes to MediaSessionStub.T0; a controller-callback task goes to
 * PlayerListener.h. Only onResult reads kind.
 */
package androidx.media3.session;

import callback.ControllerListenerCallback;
import callback.ControllerResultCallback;
import player.ControllerResult;
import player.PlayerWrapperHolder;

public final class PlayerCallbackAdapter implements ControllerListenerCallback, ControllerResultCallback, MediaSessionImpl.RemoteControllerTask {
    public final int kind;
    public final PlayerWrapperHolder holder;

    public PlayerCallbackAdapter(int kind, PlayerWrapperHolder playerWrapperHolder) {
        this.kind = kind;
        this.holder = playerWrapperHolder;
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        PlayerWrapperHolder playerWrapperHolder = this.holder;
        ControllerResult controllerResult = (ControllerResult) obj;
        switch (kind) {
            case 0:
                MediaControllerImplBase.L(playerWrapperHolder, controllerResult);
                return;
            // Every kind except 0 reaches Y.
            default:
                MediaControllerImplBase.Y(playerWrapperHolder, controllerResult);
                return;
        }
    }

    @Override
    public final void onEvent(Object obj) {
        // A non-PlayerWrapper event makes this cast throw ClassCastException.
        MediaSessionStub.T0(this.holder, (PlayerWrapper) obj);
    }

    @Override
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        MediaSessionImpl.PlayerListener.h(this.holder, controllerCb, i);
    }
}
