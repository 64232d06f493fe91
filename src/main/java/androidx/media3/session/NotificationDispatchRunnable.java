/*
 * Runnable holding four untyped objects and a boolean. Depending on kind, it calls
 * MediaNotificationManager.e or MediaSessionService.MediaSessionServiceStub.W. The objects are
 * cast back in run, so their runtime types must match the chosen kind.
 */
package androidx.media3.session;

import task.SessionTaskHolder;

public final class NotificationDispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean flag;

    /**
     * Kind 0 expects a manager, a MediaSession, a SessionTaskHolder and a provider callback. Any
     * other kind expects a service stub, an IMediaController, a B_2 and a ConnectionRequest. A
     * mismatch throws ClassCastException only when run executes, not here.
     */
    public NotificationDispatchRunnable(Object first, Object second, Object third, Object fourth, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                MediaNotificationManager.e((MediaNotificationManager) first, (MediaSession) second, (SessionTaskHolder) third, (MediaNotification.Provider.Callback) fourth, flag);
                return;
            default:
                MediaSessionService.MediaSessionServiceStub.W((MediaSessionService.MediaSessionServiceStub) first, (IMediaController) second, (androidx.media.B_2) third, (ConnectionRequest) fourth, flag);
                return;
        }
    }
}
