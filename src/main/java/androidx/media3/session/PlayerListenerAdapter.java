/*
 * Wraps a PlayerListenerHolder and forwards it in one of three ways: as a controller result to A0,
 * as a player event to MediaSessionStub.X, or as a controller-callback task to PlayerListener g or
 * v. Only run reads kind.
 */
package androidx.media3.session;

import callback.ControllerListenerCallback;
import callback.ControllerResultCallback;
import player.ControllerResult;
import player.PlayerListenerHolder;

public final class PlayerListenerAdapter implements ControllerListenerCallback, ControllerResultCallback, MediaSessionImpl.RemoteControllerTask {
    public final int kind;
    public final PlayerListenerHolder holder;

    public PlayerListenerAdapter(int kind, PlayerListenerHolder playerListenerHolder) {
        this.kind = kind;
        this.holder = playerListenerHolder;
    }

    @Override
    public final void onResult(Object obj) {
        MediaControllerImplBase.A0(this.holder, (ControllerResult) obj);
    }

    @Override
    public final void onEvent(Object obj) {
        MediaSessionStub.X(this.holder, (PlayerWrapper) obj);
    }

    @Override
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        int kind = this.kind;
        PlayerListenerHolder playerListenerHolder = this.holder;
        // The test is kind != 1, so kind 1 picks g and every other value, 0 included, picks v.
        if (kind != 1) {
            MediaSessionImpl.PlayerListener.v(playerListenerHolder, controllerCb, i);
        } else {
            MediaSessionImpl.PlayerListener.g(playerListenerHolder, controllerCb, i);
        }
    }
}
