/*
 * Carries a selector and a Bundle so the same bundle can be delivered either to a controller or,
 * with a sequence number, to a remote controller callback.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

/** Runs one of several bundle-carrying tasks, chosen by {@code k}. */
public final class e0_2 implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask {
    public final Bundle l;
    public final int k;

    /**
     * Ignores the selector; every instance sends its bundle through a0.
     */
    public final void run(final MediaControllerImplBase mediaControllerImplBase) {
        MediaControllerStub.a0(this.l, mediaControllerImplBase);
    }

    public void run(final MediaSession.ControllerCb controllerCb, final int seq) throws RemoteException {
        // Only 1 and 2 have their own branches; 0 and any other value use d.
        switch (this.k) {

            case 2: {
                MediaSessionImpl.v(this.l, controllerCb, seq);
                break;
            }
            case 1: {
                MediaSessionImpl.x(this.l, controllerCb, seq);
                break;
            }
            default: {
                MediaSessionImpl.d(this.l, controllerCb, seq);
                break;
            }
        }
    }

    public e0_2(final int kind, final Bundle bundle) {
        this.k = kind;
        this.l = bundle;
    }
}
