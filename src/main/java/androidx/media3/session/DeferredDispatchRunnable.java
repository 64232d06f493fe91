/*
 * Packs three untyped objects and an int so that a later run can call a MediaNotificationManager,
 * MediaSessionLegacyStub or MediaSessionStub routine. The objects are held as Object and cast back
 * in run, so the caller must supply types that match the kind, or run throws ClassCastException.
 */
package androidx.media3.session;

public final class DeferredDispatchRunnable implements Runnable {
    public final int kind;
    public final int value;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind at 2, which run treats as the MediaSessionStub.j1 path. j1 receives the value
     * last, while kinds 0 and 1 pass it second.
     */
    public DeferredDispatchRunnable(MediaSessionStub.SessionTask sessionTask, MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int value) {
        this.kind = 2;
        this.first = sessionTask;
        this.second = mediaSessionImpl;
        this.third = controllerInfo;
        this.value = value;
    }

    /**
     * General form. Kind 0 expects a manager, a MediaSession and a MediaNotification. Kind 1
     * expects a legacy stub, a B_2 and a legacy SessionTask. Any other kind expects the j1
     * argument types.
     */
    public DeferredDispatchRunnable(Object first, int value, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.value = value;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                MediaNotificationManager.a((MediaNotificationManager) first, value, (MediaSession) second, (MediaNotification) third);
                return;
            case 1:
                MediaSessionLegacyStub.v((MediaSessionLegacyStub) first, value, (androidx.media.B_2) second, (MediaSessionLegacyStub.SessionTask) third);
                return;
            default:
                MediaSessionStub.j1((MediaSessionStub.SessionTask) first, (MediaSessionImpl) second, (MediaSession.ControllerInfo) third, value);
                return;
        }
    }
}
