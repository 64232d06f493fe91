/*
 * Binds a controller, a boolean and an int, and forwards them in one of two ways: with a
 * MediaController.Listener to F0, or with a remote IMediaSession and call int to W0. There is no
 * kind field, so each method has one fixed target.
 */
package androidx.media3.session;

import android.os.RemoteException;

import callback.ControllerListenerCallback;

public final class ListenerTaskAdapter implements MediaControllerImplBase.RemoteSessionTask, ControllerListenerCallback {
    public final MediaControllerImplBase controller;
    public final int value;
    public final boolean flag;

    /**
     * The constructor takes flag before value, and both targets receive them in that same order.
     */
    public ListenerTaskAdapter(MediaControllerImplBase mediaControllerImplBase, boolean flag, int value) {
        this.controller = mediaControllerImplBase;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void onEvent(Object obj) {
        // An event that is not a MediaController.Listener makes this cast throw
        // ClassCastException.
        MediaController.Listener listener = (MediaController.Listener) obj;
        MediaControllerImplBase.F0(this.controller, this.flag, this.value, listener);
    }

    @Override
    public final void run(IMediaSession iMediaSession, int i) throws RemoteException {
        int value = this.value;
        MediaControllerImplBase.W0(this.controller, this.flag, value, iMediaSession, i);
    }
}
