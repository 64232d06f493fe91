/*
 * Launches the app through AppHost and reads back its state from Robolectric shadows. It prints
 * the URL the web view last loaded, the title and text of the service's last foreground
 * notification, whether the activity bound the service and registered the bridge, and the side
 * panel's open flag and offset.
 */
package com.dravolin.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start command (see README): starts the app under Robolectric through its launcher intent and
 * prints what a user would see. Run on its own with -Dtest=AppStart; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppHost host = AppHost.launch();
        MainActivity main = host.main();
        ShadowWebView webView = shadowOf(main.binding.webView);
        // This is null when the service never entered the foreground, and the report then says
        // "not running".
        Notification notification = shadowOf(host.service.get()).getLastForegroundNotification();
        float density = main.getResources().getDisplayMetrics().density;

        System.out.println();
        System.out.println("Hum started through " + main.getIntent().getComponent().getShortClassName());
        System.out.println("  web view loaded:     " + webView.getLastLoadedUrl());
        System.out.println("  playback service:    " + (notification != null ? "running in the foreground, notification \""
                + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"" : "not running"));
        System.out.println("  service bound:       " + main.serviceBound);
        System.out.println("  JavaScript bridge:   "
                + (webView.getJavascriptInterface("DravoLinBridge") != null ? "DravoLinBridge" : "none"));
        System.out.println("  side panel:          " + (main.controlsVisible ? "open" : "closed") + ", "
                + Math.round(main.binding.sidePanel.getTranslationX() / density) + " dp off screen");
        System.out.println();
    }
}
