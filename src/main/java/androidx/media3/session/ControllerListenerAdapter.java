/*
 * Wraps a ControllerListenerHolder and forwards it in one of two ways. A result goes to a handler
 * chosen by kind; a controller-callback task goes to MediaSessionImpl.PlayerListener.d. Kinds 0
 * and 1 route results into MediaControllerImplBase, while 2 and any higher or negative value route
 * them into MediaControllerImplLegacy.
 */
package androidx.media3.session;

import callback.ControllerResultCallback;
import player.ControllerListenerHolder;
import player.ControllerResult;

public final class ControllerListenerAdapter implements ControllerResultCallback, MediaSessionImpl.RemoteControllerTask {
    public final int kind;
    public final ControllerListenerHolder holder;

    public ControllerListenerAdapter(int kind, ControllerListenerHolder controllerListenerHolder) {
        this.kind = kind;
        this.holder = controllerListenerHolder;
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        ControllerListenerHolder controllerListenerHolder = this.holder;
        // Anything other than a ControllerResult makes this cast throw ClassCastException.
        ControllerResult controllerResult = (ControllerResult) obj;
        switch (kind) {
            case 0:
                MediaControllerImplBase.K(controllerListenerHolder, controllerResult);
                return;
            case 1:
                MediaControllerImplBase.G(controllerListenerHolder, controllerResult);
                return;
            case 2:
                MediaControllerImplLegacy.p(controllerListenerHolder, controllerResult);
                return;
            // Kind 3, and every value outside 0 to 2, reaches the legacy k routine.
            default:
                MediaControllerImplLegacy.k(controllerListenerHolder, controllerResult);
                return;
        }
    }

    @Override
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        // kind is not read on this path, so every instance behaves the same here.
        MediaSessionImpl.PlayerListener.d(this.holder, controllerCb, i);
    }
}
