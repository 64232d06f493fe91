package androidx.media3.session;

import java.util.concurrent.Executor;

/**
 * Executor that hands every runnable, together with the held session, to
 * MediaLibrarySessionImpl.N.
 */
public final class LibraryExecutor implements Executor {
    /**
     * Stored but never read by execute, so all kinds behave the same.
     */
    public final int kind;
    public final MediaLibrarySessionImpl sessionImpl;

    public LibraryExecutor(MediaLibrarySessionImpl mediaLibrarySessionImpl, int kind) {
        this.kind = kind;
        this.sessionImpl = mediaLibrarySessionImpl;
    }

    @Override
    public final void execute(Runnable runnable) {
        MediaLibrarySessionImpl.N(this.sessionImpl, runnable);
    }
}
