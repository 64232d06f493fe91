package androidx.media3.session;

import java.util.concurrent.Executor;

/** Executor that hands runnables to a controller holder or a session, chosen by {@code k}. */
public final class j_2 implements Executor {
    public final int k;
    public final Object l;

    public j_2(final int kind, final Object target) {
        this.k = kind;
        this.l = target;
    }

    @Override
    public void execute(final Runnable runnable) {
        // Never runs the runnable directly; it is handed to the target chosen by k. Kind 0 needs a
        // MediaControllerHolder, and any other kind a MediaSessionImpl.
        switch (this.k) {
    default:
        	MediaSessionImpl.B( (MediaSessionImpl) this.l, runnable);
        			break;
    case 0:
    MediaControllerHolder.i( (MediaControllerHolder) this.l, runnable);
    break;
        }
    }
}
