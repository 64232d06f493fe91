/*
 * Runnable that later calls F or K on MediaLibrarySessionImpl with the held session, future and
 * int value, as kind selects.
 */
package androidx.media3.session;

import com.google.common.util.concurrent.w_2;

public final class LibraryFutureRunnable implements Runnable {
    public final int kind;
    public final MediaLibrarySessionImpl sessionImpl;
    public final w_2 future;
    public final int value;

    public LibraryFutureRunnable(MediaLibrarySessionImpl mediaLibrarySessionImpl, w_2 future, int value, int kind) {
        this.kind = kind;
        this.sessionImpl = mediaLibrarySessionImpl;
        this.future = future;
        // The value goes to the target routine after the future.
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MediaLibrarySessionImpl mediaLibrarySessionImpl = this.sessionImpl;
        int value = this.value;
        w_2 future = this.future;
        switch (kind) {
            case 0:
                MediaLibrarySessionImpl.F(mediaLibrarySessionImpl, future, value);
                return;
            // Kind 1, and any value other than 0, reaches K.
            default:
                MediaLibrarySessionImpl.K(mediaLibrarySessionImpl, future, value);
                return;
        }
    }
}
