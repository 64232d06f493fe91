/*
 * Controller-side remote task that carries an index and a callback holder. Once it is given the
 * session binder and sequence number, it forwards them with the stored controller to
 * MediaControllerImplBase.k1 for kind 0, or to a for any other kind. A RemoteException from the
 * target propagates to whoever runs the task.
 */
package androidx.media3.session;

import android.os.RemoteException;

import i0.O_2;

public final class P_2 implements MediaControllerImplBase.RemoteSessionTask {
    public final O_2 callback;
    public final MediaControllerImplBase controllerBase;
    public final int index;
    // Selects which call run() makes.
    public final int kind;

    /**
     * kind is the last argument, after the controller, index and callback holder, so callers must
     * not swap the two ints.
     */
    public P_2(MediaControllerImplBase mediaControllerImplBase, int i,
                                                       O_2 sessionCallbackHolder,
            int i2) {
        this.kind = i2;
        this.controllerBase = mediaControllerImplBase;
        this.index = i;
        this.callback = sessionCallbackHolder;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.k1(controllerBase, index, callback, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.a(controllerBase, index, callback, iMediaSession, seq);
                return;
        }
    }
}
