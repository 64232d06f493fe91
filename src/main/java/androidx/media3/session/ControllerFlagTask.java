/*
 * Binds a controller and a boolean to a kind number, then calls a MediaControllerImplBase static
 * routine in one of two ways: when a ControllerResult arrives through onResult, or when run is
 * given a remote session and an int. The two methods read kind through different tables, so one
 * kind value picks one routine in each. Kind 0 reaches i0 on result and i on run, kind 1 reaches e
 * and l0, and kind 2 reaches e and b0.
 */
package androidx.media3.session;

import android.os.RemoteException;

import callback.ControllerResultCallback;
import player.ControllerResult;

public final class ControllerFlagTask implements ControllerResultCallback, MediaControllerImplBase.RemoteSessionTask {
    public final int kind;
    public final MediaControllerImplBase controller;
    public final boolean flag;

    public ControllerFlagTask(MediaControllerImplBase mediaControllerImplBase, boolean flag, int kind) {
        this.kind = kind;
        this.controller = mediaControllerImplBase;
        this.flag = flag;
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        MediaControllerImplBase mediaControllerImplBase = this.controller;
        boolean flag = this.flag;
        // The cast throws ClassCastException if the callback receives anything other than a
        // ControllerResult.
        ControllerResult controllerResult = (ControllerResult) obj;
        switch (kind) {
            case 0:
                MediaControllerImplBase.i0(mediaControllerImplBase, flag, controllerResult);
                return;
            // Every kind other than 0 lands here, including 1 and 2.
            default:
                MediaControllerImplBase.e(mediaControllerImplBase, flag, controllerResult);
                return;
        }
    }

    @Override
    public final void run(IMediaSession iMediaSession, int i) throws RemoteException {
        int kind = this.kind;
        boolean flag = this.flag;
        MediaControllerImplBase mediaControllerImplBase = this.controller;
        switch (kind) {
            case 1:
                MediaControllerImplBase.l0(mediaControllerImplBase, flag, iMediaSession, i);
                return;
            case 2:
                MediaControllerImplBase.b0(mediaControllerImplBase, flag, iMediaSession, i);
                return;
            // Kind 0, and any value other than 1 and 2, ends here.
            default:
                MediaControllerImplBase.i(mediaControllerImplBase, flag, iMediaSession, i);
                return;
        }
    }
}
