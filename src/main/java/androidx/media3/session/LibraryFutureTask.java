package androidx.media3.session;

import com.google.common.util.concurrent.w_2;

public final class LibraryFutureTask implements Runnable {
    public final int kind;
    public final MediaLibrarySessionImpl sessionImpl;
    public final w_2 future;

    public LibraryFutureTask(MediaLibrarySessionImpl mediaLibrarySessionImpl, w_2 future, int kind) {
        this.kind = kind;
        this.sessionImpl = mediaLibrarySessionImpl;
        this.future = future;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        w_2 future = this.future;
        MediaLibrarySessionImpl mediaLibrarySessionImpl = this.sessionImpl;
        switch (kind) {
            case 0:
                MediaLibrarySessionImpl.M(mediaLibrarySessionImpl, future);
                return;
            case 1:
                MediaLibrarySessionImpl.H(mediaLibrarySessionImpl, future);
                return;
            // Kind 2, and any value outside 0 and 1, reaches I.
            default:
                MediaLibrarySessionImpl.I(mediaLibrarySessionImpl, future);
                return;
        }
    }
}
