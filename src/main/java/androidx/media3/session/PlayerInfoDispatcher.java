/*
 * Result callback that pairs one PlayerInfo with the incoming ControllerResult and hands both to
 * one of twenty-one MediaControllerImplBase routines selected by kind. The PlayerInfo reference is
 * fixed at construction, so every result delivered to one instance is paired with that same
 * object.
 */
package androidx.media3.session;

import callback.ControllerResultCallback;
import player.ControllerResult;

public final class PlayerInfoDispatcher implements ControllerResultCallback {
    /**
     * The explicit values are 0 through 19; nothing checks the range at construction.
     */
    public final int kind;
    public final PlayerInfo playerInfo;

    public PlayerInfoDispatcher(PlayerInfo playerInfo, int kind) {
        this.kind = kind;
        this.playerInfo = playerInfo;
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        PlayerInfo playerInfo = this.playerInfo;
        // The cast throws ClassCastException before any routine runs if the delivered object is
        // not a ControllerResult.
        ControllerResult controllerResult = (ControllerResult) obj;
        // Each explicit case maps one kind to one routine with identical arguments, so adding a
        // routine means adding a case with a new number above the default. Example: kind 12 calls
        // m, and kind 19 calls k.
        switch (kind) {
            case 0:
                MediaControllerImplBase.Q0(playerInfo, controllerResult);
                return;
            case 1:
                MediaControllerImplBase.X0(playerInfo, controllerResult);
                return;
            case 2:
                MediaControllerImplBase.U(playerInfo, controllerResult);
                return;
            case 3:
                MediaControllerImplBase.C0(playerInfo, controllerResult);
                return;
            case 4:
                MediaControllerImplBase.Z(playerInfo, controllerResult);
                return;
            case 5:
                MediaControllerImplBase.F(playerInfo, controllerResult);
                return;
            case 6:
                MediaControllerImplBase.M(playerInfo, controllerResult);
                return;
            case 7:
                MediaControllerImplBase.m0(playerInfo, controllerResult);
                return;
            case 8:
                MediaControllerImplBase.j0(playerInfo, controllerResult);
                return;
            case 9:
                MediaControllerImplBase.e0(playerInfo, controllerResult);
                return;
            case 10:
                MediaControllerImplBase.d0(playerInfo, controllerResult);
                return;
            case 11:
                MediaControllerImplBase.L0(playerInfo, controllerResult);
                return;
            case 12:
                MediaControllerImplBase.m(playerInfo, controllerResult);
                return;
            case 13:
                MediaControllerImplBase.E(playerInfo, controllerResult);
                return;
            case 14:
                MediaControllerImplBase.f0(playerInfo, controllerResult);
                return;
            case 15:
                MediaControllerImplBase.A(playerInfo, controllerResult);
                return;
            case 16:
                MediaControllerImplBase.X(playerInfo, controllerResult);
                return;
            case 17:
                MediaControllerImplBase.j(playerInfo, controllerResult);
                return;
            case 18:
                MediaControllerImplBase.P(playerInfo, controllerResult);
                return;
            case 19:
                MediaControllerImplBase.k(playerInfo, controllerResult);
                return;
            // Kind 20 and every unlisted value, including negatives such as -1, fall through to
            // j1, so an unlisted kind is routed to j1 rather than rejected.
            default:
                MediaControllerImplBase.j1(playerInfo, controllerResult);
                return;
        }
    }
}
