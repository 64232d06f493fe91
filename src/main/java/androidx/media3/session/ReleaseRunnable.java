/*
 * Runnable that later tears down one target, with kind telling run how to treat the untyped
 * target.
 */
package androidx.media3.session;

import android.os.HandlerThread;

public final class ReleaseRunnable implements Runnable {
    public final int kind;
    /**
     * Kind 0 expects a MediaControllerImplBase, 1 a SequencedFutureManager, 2 a
     * MediaSessionService, and any other value a HandlerThread. A wrong type throws
     * ClassCastException in run.
     */
    public final Object target;

    public ReleaseRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                MediaControllerImplBase.H((MediaControllerImplBase) target);
                return;
            case 1:
                ((SequencedFutureManager) target).release();
                return;
            case 2:
                MediaSessionService.d((MediaSessionService) target);
                return;
            // HandlerThread.quit stops its looper, and messages still in the queue are not
            // delivered.
            default:
                ((HandlerThread) target).quit();
                return;
        }
    }
}
