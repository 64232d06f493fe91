/*
 * Pairs a controller with one int value and a kind number, then forwards them to a
 * MediaControllerImplBase static routine chosen by kind. onResult handles a delivered
 * ControllerResult. run handles a remote IMediaSession with a call int. The two methods have
 * separate case tables whose explicit kinds do not overlap: 2, 3, 5, 7 and 10 in onResult, and 0,
 * 1, 4, 6 and 8 in run. Every other value falls to each table's default.
 */
package androidx.media3.session;

import android.os.RemoteException;

import callback.ControllerResultCallback;
import player.ControllerResult;

public final class ControllerIndexTask implements MediaControllerImplBase.RemoteSessionTask, ControllerResultCallback {
    public final int kind;
    public final MediaControllerImplBase controller;
    /**
     * Passed unchanged as the second argument to whichever routine kind selects; nothing here
     * checks its range.
     */
    public final int value;

    public ControllerIndexTask(MediaControllerImplBase mediaControllerImplBase, int value, int kind) {
        this.kind = kind;
        this.controller = mediaControllerImplBase;
        this.value = value;
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        MediaControllerImplBase mediaControllerImplBase = this.controller;
        int value = this.value;
        ControllerResult controllerResult = (ControllerResult) obj;
        // Example: kind 7 reaches f here, while run on the same instance falls to I0 because 7 is
        // not one of run's explicit cases.
        switch (kind) {
            case 2:
                MediaControllerImplBase.o(mediaControllerImplBase, value, controllerResult);
                return;
            case 3:
                MediaControllerImplBase.v0(mediaControllerImplBase, value, controllerResult);
                return;
            case 5:
                MediaControllerImplBase.r(mediaControllerImplBase, value, controllerResult);
                return;
            case 7:
                MediaControllerImplBase.f(mediaControllerImplBase, value, controllerResult);
                return;
            case 10:
                MediaControllerImplBase.P0(mediaControllerImplBase, value, controllerResult);
                return;
            // Covers kinds 0, 1, 4, 6 and 8, and any other unlisted value.
            default:
                MediaControllerImplBase.f1(mediaControllerImplBase, value, controllerResult);
                return;
        }
    }

    @Override
    public final void run(IMediaSession iMediaSession, int i) throws RemoteException {
        int kind = this.kind;
        int value = this.value;
        MediaControllerImplBase mediaControllerImplBase = this.controller;
        // Example: kind 3 is explicit only in onResult, so here it takes the default I0.
        switch (kind) {
            case 0:
                MediaControllerImplBase.g(mediaControllerImplBase, value, iMediaSession, i);
                return;
            case 1:
                MediaControllerImplBase.T(mediaControllerImplBase, value, iMediaSession, i);
                return;
            case 4:
                MediaControllerImplBase.n0(mediaControllerImplBase, value, iMediaSession, i);
                return;
            case 6:
                MediaControllerImplBase.Y0(mediaControllerImplBase, value, iMediaSession, i);
                return;
            case 8:
                MediaControllerImplBase.K0(mediaControllerImplBase, value, iMediaSession, i);
                return;
            default:
                MediaControllerImplBase.I0(mediaControllerImplBase, value, iMediaSession, i);
                return;
        }
    }
}
