/*
 * Passes one i0.c0_2 value, fixed at construction, to either a controller or a remote controller
 * callback.
 */
package androidx.media3.session;

import android.os.RemoteException;

/** Passes a single state object to a controller or a remote controller. */
public final class g0_2 implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask {
    public final i0.c0_2 k;

    public g0_2(final i0.c0_2 state) {
        this.k = state;
    }

    @Override
    public final void run(final MediaControllerImplBase mediaControllerImplBase) {
        MediaControllerStub.h0(this.k, mediaControllerImplBase);
    }

    @Override
    public void run( final MediaSession.ControllerCb controllerCb,  final int seq)  throws RemoteException {
    MediaSessionImpl.k(this.k, controllerCb, seq);
    }
}
