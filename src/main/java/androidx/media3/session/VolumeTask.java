/*
 * Holds a float, an untyped target and a kind, and serves a controller-side remote task and a
 * legacy session task.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class VolumeTask implements MediaControllerImplBase.RemoteSessionTask, MediaSessionLegacyStub.SessionTask {
    public final int kind;
    public final float value;
    /**
     * Must be a MediaControllerImplBase if the remote run is called, or a MediaSessionLegacyStub
     * if the legacy run is called; the mismatched cast throws ClassCastException.
     */
    public final Object target;

    public VolumeTask(Object target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run(IMediaSession iMediaSession, int i) throws RemoteException {
        int kind = this.kind;
        float value = this.value;
        MediaControllerImplBase mediaControllerImplBase = (MediaControllerImplBase) this.target;
        switch (kind) {
            case 0:
                MediaControllerImplBase.R(mediaControllerImplBase, value, iMediaSession, i);
                return;
            // Every kind other than 0 reaches R0.
            default:
                MediaControllerImplBase.R0(mediaControllerImplBase, value, iMediaSession, i);
                return;
        }
    }

    @Override
    public final void run(MediaSession.ControllerInfo controllerInfo) {
        // kind plays no part here, and the float is passed on unchanged.
        MediaSessionLegacyStub.x((MediaSessionLegacyStub) this.target, this.value, controllerInfo);
    }
}
