/*
 * Activity-level tests of MainActivity, each on a fresh AppHost launch. They cover startup wiring
 * (web view settings and clients, service binding, the notification permission request and the
 * unique daily sync job), side panel taps, drags and snapping, the panel buttons, back handling,
 * lifecycle messages to the page, memory trimming, keyboard tasks and the web debugging switch.
 * Two nested shadows record WebView calls that Robolectric ignores, and each is enabled only for
 * its own test through @Config.
 */
package com.dravolin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.web.MusicWebViewClient;
import app.web.ProgressChromeClient;
import app.web.WebBridge;

import callbacks.MainActivityTask;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static void touch(MainActivity main, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same instant. Only x varies, while y is fixed
        // at 10 px and no meta state is set.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10f, 0);
        // The caller owns the obtained event and recycles it after dispatch.
        main.binding.panelHandle.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void openingLoadsTheSiteWithItsClientsAndStartsTheServiceAndTheSync() throws Exception {
        AppHost host = AppHost.launch();
        MainActivity main = host.main();
        ShadowWebView webView = shadowOf(main.binding.webView);
        assertEquals("https://music.youtube.com", webView.getLastLoadedUrl());
        WebSettings settings = main.binding.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        assertTrue(settings.getUserAgentString().contains("Chrome/131"));
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertTrue(webView.getJavascriptInterface("DravoLinBridge") instanceof WebBridge);
        assertTrue(webView.getWebChromeClient() instanceof ProgressChromeClient);
        assertTrue(webView.getWebViewClient() instanceof MusicWebViewClient);
        assertTrue(main.serviceBound);
        assertTrue(main.playbackService == host.service.get());
        assertNotNull(main.playbackService.getPlayAction());
        // Without a granted permission, launch asks for notifications with request code 101.
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);

        // A second start keeps the one daily sync.
        AppHost.launch();
        // Launching twice still leaves one unique work entry, repeating every 24 hours and
        // requiring an unmetered network and a battery that is not low.
        List<WorkInfo> work = WorkManager.getInstance(main).getWorkInfosForUniqueWork("brave_shield_periodic_sync").get();
        assertEquals(1, work.size());
        assertEquals(TimeUnit.HOURS.toMillis(24), work.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
        assertEquals(NetworkType.UNMETERED, work.get(0).getConstraints().getRequiredNetworkType());
        assertTrue(work.get(0).getConstraints().requiresBatteryNotLow());
    }

    @Test
    public void grantedNotificationPermissionIsNotAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With the permission already granted, launch records no permission request.
        assertNull(shadowOf(AppHost.launch().main()).getLastRequestedPermission());
    }

    @Test
    public void sidePanelOpensClosesDragsAndSnaps() {
        MainActivity main = AppHost.launch().main();
        // The closed panel is translated 53 dp to the right, and this converts that offset to
        // pixels.
        float max = 53f * main.getResources().getDisplayMetrics().density;
        assertEquals(max, main.binding.sidePanel.getTranslationX(), 0.01f);

        // A tap on the handle opens the panel, a second tap closes it.
        touch(main, MotionEvent.ACTION_DOWN, 300f);
        touch(main, MotionEvent.ACTION_UP, 300f);
        // 500 ms of looper time lets the open animation finish before the panel's state is
        // checked.
        AppHost.idleFor(500);
        assertTrue(main.controlsVisible);
        assertEquals(0f, main.binding.sidePanel.getTranslationX(), 0.01f);
        touch(main, MotionEvent.ACTION_DOWN, 300f);
        touch(main, MotionEvent.ACTION_UP, 300f);
        AppHost.idleFor(500);
        assertFalse(main.controlsVisible);

        // A drag past the touch slop follows the finger within [0, 53 dp]; a release snaps to the
        // nearer end.
        float slop = android.view.ViewConfiguration.get(main).getScaledTouchSlop();
        touch(main, MotionEvent.ACTION_DOWN, 300f);
        // Moving half the slop leaves the panel where it is.
        touch(main, MotionEvent.ACTION_MOVE, 300f - slop / 2);
        assertEquals(max, main.binding.sidePanel.getTranslationX(), 0.01f);
        // Past the slop, the panel follows the whole finger travel, not the travel minus the slop.
        // For example, with a slop of 8 px it moves 9 px, to max - 9.
        touch(main, MotionEvent.ACTION_MOVE, 300f - slop - 1);
        assertEquals(max - slop - 1, main.binding.sidePanel.getTranslationX(), 0.01f);
        // Dragging far past either end clamps the translation to 0 or to max.
        touch(main, MotionEvent.ACTION_MOVE, 300f - 3 * max);
        assertEquals(0f, main.binding.sidePanel.getTranslationX(), 0.01f);
        // Releasing fully open snaps it open.
        touch(main, MotionEvent.ACTION_UP, 300f - 3 * max);
        AppHost.idleFor(500);
        assertTrue(main.controlsVisible);
        assertEquals(0f, main.binding.sidePanel.getTranslationX(), 0.01f);
        touch(main, MotionEvent.ACTION_DOWN, 300f);
        touch(main, MotionEvent.ACTION_MOVE, 300f + 3 * max);
        assertEquals(max, main.binding.sidePanel.getTranslationX(), 0.01f);
        // A cancel is handled like a release, so the closed panel snaps shut.
        touch(main, MotionEvent.ACTION_CANCEL, 300f + 3 * max);
        AppHost.idleFor(500);
        assertFalse(main.controlsVisible);

        // The scrim closes an open panel.
        main.showControls();
        // The scrim both closes the panel and hides itself.
        main.binding.scrim.performClick();
        AppHost.idleFor(500);
        assertFalse(main.controlsVisible);
        assertEquals(android.view.View.GONE, main.binding.scrim.getVisibility());
    }

    @Test
    public void panelButtonsGoHomeAndOpenTheSettingsSheet() {
        MainActivity main = AppHost.launch().main();
        main.showControls();
        // The primary button closes the panel, shows the overlay container and calls goHome in the
        // page.
        main.binding.panelButtonPrimary.performClick();
        AppHost.idleFor(500);
        assertFalse(main.controlsVisible);
        assertEquals(android.view.View.VISIBLE, main.binding.customViewContainer.getVisibility());
        assertTrue(shadowOf(main.binding.webView).getLastEvaluatedJavascript().contains("DravoLinControls.goHome()"));

        main.binding.panelButtonSecondary.performClick();
        AppHost.idleFor(500);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("SettingsBottomSheet"));
    }

    @Test
    public void backClosesThePanelThenGoesBackInThePageThenLeaves() {
        MainActivity main = AppHost.launch().main();
        ShadowWebView webView = shadowOf(main.binding.webView);
        main.showControls();
        webView.setCanGoBack(true);
        // Back first closes an open panel without touching history, then goes back in the web
        // view, and finishes the activity only when there is no page history left.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.controlsVisible);
        assertEquals(0, webView.getGoBackInvocations());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        webView.setCanGoBack(false);
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void lifecycleTellsThePageClearsCacheOnMemoryPressureAndUnbinds() {
        AppHost host = AppHost.launch();
        MainActivity main = host.main();
        ShadowWebView webView = shadowOf(main.binding.webView);
        // Pausing and resuming tell the page through onAppStateChanged. host.idle() runs the
        // posted evaluation before the script is read.
        host.activity.pause();
        host.idle();
        assertTrue(webView.getLastEvaluatedJavascript().contains("onAppStateChanged(false)"));
        host.activity.resume();
        host.idle();
        assertTrue(webView.getLastEvaluatedJavascript().contains("onAppStateChanged(true)"));

        // 40 is ComponentCallbacks2.TRIM_MEMORY_BACKGROUND, which keeps the cache, and 60 is
        // TRIM_MEMORY_MODERATE, which clears it.
        main.onTrimMemory(40);
        assertFalse(webView.wasClearCacheCalled());
        main.onTrimMemory(60);
        assertTrue(webView.wasClearCacheCalled());

        // Destroying the activity unbinds its own service connection and clears serviceBound.
        host.activity.pause().stop().destroy();
        assertFalse(main.serviceBound);
        assertTrue(shadowOf(host.app).getUnboundServiceConnections().contains(main.serviceConnection));
    }

    /** The host's part: records the focus requests that Robolectric's WebView shadow drops. */
    @Implements(android.webkit.WebView.class)
    public static class FocusingWebViewShadow extends ShadowWebView {
        /**
         * Holds the direction passed to the most recent requestFocus, or 0 when the test has reset
         * it.
         */
        int focusDirection;

        @Implementation
        protected boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
            focusDirection = direction;
            // Reports success, as though the view took focus.
            return true;
        }
    }

    @Test
    @Config(shadows = FocusingWebViewShadow.class)
    public void keyboardTasksShowAndHideTheSoftKeyboardForThePage() {
        MainActivity main = AppHost.launch().main();
        InputMethodManager input = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        FocusingWebViewShadow webView = Shadow.extract(main.binding.webView);
        // Cleared so that the check sees only the focus request made by the task.
        webView.focusDirection = 0;
        // Task code 1 focuses the web view downward and shows the soft keyboard, and code 2 hides
        // it.
        new MainActivityTask(main, 1).run();
        assertEquals(android.view.View.FOCUS_DOWN, webView.focusDirection);
        assertTrue(shadowOf(input).isSoftInputVisible());
        new MainActivityTask(main, 2).run();
        assertFalse(shadowOf(input).isSoftInputVisible());
    }

    /** The host's part: records the web contents debugging switch that Robolectric's WebView shadow drops. */
    @Implements(android.webkit.WebView.class)
    public static class DebuggingWebViewShadow extends ShadowWebView {
        /**
         * The value is static, so it survives across launches in one test. It is a Boolean so that
         * null means the method was never called.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingWebViewShadow.class)
    public void webContentsDebuggingIsOnlyEnabledInADebuggableBuild() {
        AppHost.launch();
        assertEquals(Boolean.FALSE, DebuggingWebViewShadow.debugging);
        // Marking the shared application as debuggable before the second launch makes the activity
        // turn debugging on.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppHost.launch();
        assertEquals(Boolean.TRUE, DebuggingWebViewShadow.debugging);
    }
}
