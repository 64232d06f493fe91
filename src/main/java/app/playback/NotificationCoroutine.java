package app.playback;

import G2.h_2;

import L2.p_2;

import T2.u_2;

import android.app.Notification;
import android.app.NotificationManager;

import com.dravolin.player.playback.MediaPlaybackService;

import E2.e_2;

/**
 * Refreshes the media metadata and posts the updated playback notification.
 */
public final class NotificationCoroutine extends h_2 implements p_2 {
    public final MediaPlaybackService service;

    /**
     * Arity 2 matches the two-argument h entry point below.
     */
    public NotificationCoroutine(MediaPlaybackService service, e_2 continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final e_2 a(Object value, e_2 continuation) {
        // Builds a fresh instance for every run; the value argument is ignored.
        return new NotificationCoroutine(this.service, continuation);
    }

    @Override
    public final Object g(Object result) {
        x2.e_2.B(result);
        int i = MediaPlaybackService.INIT_MARKER;
		MediaPlaybackService service = this.service;
        
        // Metadata is refreshed first so the notification built next reflects it.
        service.updateMediaMetadata();
        
        Notification notification = service.buildNotification();
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(NotificationManager.class);
        // Reposting with the same id 1001 replaces the existing notification instead of adding
        // another.
        notificationManager.notify(1001, notification);
        
        return A2.h_2.a;
    }

    @Override
    public final Object h(Object p1, Object p2) {
        NotificationCoroutine coroutine = (NotificationCoroutine) a((u_2) p1, (e_2) p2);
        A2.h_2 unit = A2.h_2.a;
        // Runs the body synchronously on a new instance and returns the unit value.
        coroutine.g(unit);
        return unit;
    }
}
