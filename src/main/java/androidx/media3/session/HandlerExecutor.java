/*
 * Executor that passes each runnable to a Handler. Kind 0 routes it through
 * MediaNotificationManager.f, and every other kind posts it straight to the handler's queue.
 */
package androidx.media3.session;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        int kind = this.kind;
        Handler handler = this.handler;
        switch (kind) {
            case 0:
                MediaNotificationManager.f(handler, runnable);
                return;
            // Cases 1, 2 and 3 and the default do the same thing, so only zero versus nonzero
            // changes behaviour.
            case 1:
                handler.post(runnable);
                return;
            case 2:
                handler.post(runnable);
                return;
            case 3:
                handler.post(runnable);
                return;
            default:
                handler.post(runnable);
                return;
        }
    }
}
