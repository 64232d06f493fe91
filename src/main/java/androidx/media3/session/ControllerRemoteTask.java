/*
 * Holds a controller and two int arguments. When run against a remote IMediaSession, it passes
 * them, with the session and the call int, to t0, g0 or x on MediaControllerImplBase, as kind
 * selects.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class ControllerRemoteTask implements MediaControllerImplBase.RemoteSessionTask {
    public final int kind;
    public final MediaControllerImplBase controller;
    public final int first;
    public final int second;

    public ControllerRemoteTask(MediaControllerImplBase mediaControllerImplBase, int first, int second, int kind) {
        this.kind = kind;
        this.controller = mediaControllerImplBase;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run(IMediaSession iMediaSession, int i) throws RemoteException {
        int kind = this.kind;
        MediaControllerImplBase mediaControllerImplBase = this.controller;
        // The locals are read in a different order from how they are passed. Each call below
        // passes first before second, so swapping the constructor arguments swaps them in every
        // target routine.
        int second = this.second;
        int first = this.first;
        switch (kind) {
            case 0:
                MediaControllerImplBase.t0(mediaControllerImplBase, first, second, iMediaSession, i);
                return;
            case 1:
                MediaControllerImplBase.g0(mediaControllerImplBase, first, second, iMediaSession, i);
                return;
            // Kind 2, and any other value outside 0 and 1, reaches x.
            default:
                MediaControllerImplBase.x(mediaControllerImplBase, first, second, iMediaSession, i);
                return;
        }
    }
}
