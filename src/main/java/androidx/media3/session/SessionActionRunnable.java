/*
 * Runnable that later calls one of four MediaSessionImpl routines on the held session, as kind
 * selects.
 */
package androidx.media3.session;

public final class SessionActionRunnable implements Runnable {
    public final int kind;
    public final MediaSessionImpl sessionImpl;

    public SessionActionRunnable(MediaSessionImpl mediaSessionImpl, int kind) {
        this.kind = kind;
        this.sessionImpl = mediaSessionImpl;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MediaSessionImpl mediaSessionImpl = this.sessionImpl;
        switch (kind) {
            case 0:
                MediaSessionImpl.i(mediaSessionImpl);
                return;
            case 1:
                MediaSessionImpl.y(mediaSessionImpl);
                return;
            case 2:
                MediaSessionImpl.o(mediaSessionImpl);
                return;
            // Kind 3, and any value outside 0 to 2, reaches b.
            default:
                MediaSessionImpl.b(mediaSessionImpl);
                return;
        }
    }
}
