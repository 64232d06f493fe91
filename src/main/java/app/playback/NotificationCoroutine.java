/*
 * Coroutine body that refreshes the service's media metadata and then rebuilds and posts the
 * service's notification. create makes a fresh instance bound to the same service. invoke builds
 * such an instance and runs its body directly with a Unit result. The body has no suspension
 * point, so each run completes within that call.
 */
package app.playback;

import android.app.Notification;
import android.app.NotificationManager;

import com.dravolin.player.playback.MediaPlaybackService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Refreshes the media metadata and posts the updated playback notification.
 */
public final class NotificationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaPlaybackService service;

    /**
     * Arity 2 matches the two-argument invoke entry point below.
     */
    public NotificationCoroutine(MediaPlaybackService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotificationCoroutine(this.service, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result, before any work is done.
        ResultKt.throwOnFailure(result);
		MediaPlaybackService service = this.service;
        
        // Runs before buildNotification, so the notification is built after the metadata refresh.
        service.updateMediaMetadata();
        
        Notification notification = service.buildNotification();
        NotificationManager notificationManager = service.getSystemService(NotificationManager.class);
        // Fixed id 1001, so each post replaces the notification already shown under that id
        // instead of adding another.
        notificationManager.notify(1001, notification);
        
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 becomes the continuation of the new instance; p1 is handed to create, which ignores
        // it.
        NotificationCoroutine coroutine = (NotificationCoroutine) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
