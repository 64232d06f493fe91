package com.dravolin.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.dravolin.player.playback.MediaPlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part under Robolectric: what the device does for the app when its launcher icon is
 * tapped. WorkManager is initialized (androidx.startup's provider does that on a device), the
 * playback service is created and its binder handed to bindService, MainActivity starts through the
 * launcher intent, and the service intents the activity starts are delivered.
 */
public final class AppHost {
    public final Application app;
    public final ServiceController<MediaPlaybackService> service;
    public final ActivityController<MainActivity> activity;
    private int startId;

    private AppHost() {
        this.app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(this.app);
        this.service = Robolectric.buildService(MediaPlaybackService.class).create();
        shadowOf(this.app).setComponentNameAndServiceForBindService(
                new ComponentName(this.app, MediaPlaybackService.class), this.service.get().onBind(null));
        Intent launch = this.app.getPackageManager().getLaunchIntentForPackage(this.app.getPackageName());
        this.activity = Robolectric.buildActivity(MainActivity.class, launch).setup();
        deliverStartedServices();
    }

    public static AppHost launch() {
        return new AppHost();
    }

    public MainActivity main() {
        return this.activity.get();
    }

    // Lets the main thread's clock run on by the given time, running what falls due (animations).
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    // Runs what is queued on the main thread, then delivers service intents started meanwhile.
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        deliverStartedServices();
    }

    private void deliverStartedServices() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(this.app).getNextStartedService()) != null) {
            this.service.withIntent(intent).startCommand(0, ++this.startId);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
