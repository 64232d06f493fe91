/*
 * Carries a media id, an int and LibraryParams for delivery in either direction. The
 * controller-side run() casts the controller to MediaBrowserImplBase and calls
 * MediaControllerStub.g0 for kind 0, or d0 otherwise. The session-side run() always calls
 * MediaLibrarySessionImpl.G and ignores kind.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class c0_2 implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask {
    public final String mediaId;
    public final int index;
    public final MediaLibraryService.LibraryParams params;
    // Selects which call the controller-side run() makes.
    public final int kind;

    /**
     * Parameter order is index, mediaId, kind, params, so kind sits third rather than first or
     * last.
     */
    public c0_2(int i, String str,
                                                         int i2, MediaLibraryService.LibraryParams libraryParams) {
        this.kind = i2;
        this.index = i;
        this.mediaId = str;
        this.params = libraryParams;
    }

    @Override // androidx.media3.session.MediaControllerStub.ControllerTask
    public final void run(MediaControllerImplBase controller) {
        MediaControllerImplBase mediaControllerImplBase = controller;
        // The MediaBrowserImplBase cast is unconditional, so a controller that is not a
        // MediaBrowserImplBase throws ClassCastException whichever kind is set.
        switch (this.kind) {
            case 0:
                MediaControllerStub.g0(mediaId, index, params, (MediaBrowserImplBase) mediaControllerImplBase);
                return;
            default:
                MediaControllerStub.d0(mediaId, index, params, (MediaBrowserImplBase) mediaControllerImplBase);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final void run(MediaSession.ControllerCb controllerCb, int seq) throws RemoteException {
        MediaLibrarySessionImpl.G(this.mediaId, this.index, this.params, controllerCb, seq);
    }
}
