/*
 * Remote task bound to a MediaControllerImplBase.SurfaceCallback rather than to the controller.
 * run() passes the session binder and sequence number to one of four static SurfaceCallback
 * methods picked by kind. Kinds 0, 1 and 2 map to b, c and a; every other value, such as 3 or -1,
 * maps to d.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class U_2 implements MediaControllerImplBase.RemoteSessionTask {
    public final MediaControllerImplBase.SurfaceCallback callback;
    // Selects which call run() makes.
    public final int kind;

    public U_2(MediaControllerImplBase.SurfaceCallback surfaceCallback,
                                                             int i) {
        this.kind = i;
        this.callback = surfaceCallback;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.SurfaceCallback.b(callback, iMediaSession, seq);
                return;
            case 1:
                MediaControllerImplBase.SurfaceCallback.c(callback, iMediaSession, seq);
                return;
            case 2:
                MediaControllerImplBase.SurfaceCallback.a(callback, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.SurfaceCallback.d(callback, iMediaSession, seq);
                return;
        }
    }
}
