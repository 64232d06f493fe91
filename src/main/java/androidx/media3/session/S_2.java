/*
 * Controller-side remote task holding a Surface. run() sends the Surface, the stored controller,
 * the binder and the sequence number to MediaControllerImplBase.z0 when kind is 0, and to d for
 * every other kind.
 */
package androidx.media3.session;

import android.os.RemoteException;
import android.view.Surface;

public final class S_2 implements MediaControllerImplBase.RemoteSessionTask {
    public final MediaControllerImplBase controllerBase;
    /**
     * Stored as given. run() neither checks nor replaces it, so a null Surface reaches the target
     * as null.
     */
    public final Surface surface;
    // Selects which call run() makes.
    public final int kind;

    public S_2(MediaControllerImplBase mediaControllerImplBase, Surface surface,
                                                     int i) {
        this.kind = i;
        this.controllerBase = mediaControllerImplBase;
        this.surface = surface;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.z0(controllerBase, surface, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.d(controllerBase, surface, iMediaSession, seq);
                return;
        }
    }
}
