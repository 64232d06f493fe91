/*
 * Result callback that passes a PlayerInfo, an Integer and the incoming ControllerResult to C, q
 * or V0 on MediaControllerImplBase, as kind selects.
 */
package androidx.media3.session;

import callback.ControllerResultCallback;
import player.ControllerResult;

public final class PlayerInfoCallback implements ControllerResultCallback {
    public final int kind;
    public final PlayerInfo playerInfo;
    /**
     * Kept boxed and handed on as it is, so a null here reaches the target routine without being
     * unboxed in this class.
     */
    public final Integer number;

    public PlayerInfoCallback(PlayerInfo playerInfo, Integer num, int kind) {
        this.kind = kind;
        this.playerInfo = playerInfo;
        this.number = num;
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        PlayerInfo playerInfo = this.playerInfo;
        Integer num = this.number;
        ControllerResult controllerResult = (ControllerResult) obj;
        switch (kind) {
            case 0:
                MediaControllerImplBase.C(playerInfo, num, controllerResult);
                return;
            case 1:
                MediaControllerImplBase.q(playerInfo, num, controllerResult);
                return;
            // Kind 2, and any value other than 0 or 1, reaches V0.
            default:
                MediaControllerImplBase.V0(playerInfo, num, controllerResult);
                return;
        }
    }
}
