/*
 * Hosts a music web player: onCreate binds the layout's views, then starts the background pieces
 * (the BraveShield blocker, its block counters, a periodic sync job, an audio cache and the
 * playback service), configures the WebView and loads the site. Page scripts reach the app through
 * a JavaScript bridge, and the app talks back by posting script strings through evaluateJs, as
 * onPause and onResume do to report foreground state. A side panel slides in and out via
 * showControls and hideControls, which share the controlsVisible flag and the 53 dp offset also
 * used when the drag handle is set up. Other lifecycle callbacks flush cookies, unbind the service
 * and drop web cache under memory pressure.
 */
package com.dravolin.player;

import viewbinding.ViewBinder;

import callbacks.BooleanSettingAction;
import callbacks.ClickFeedbackListener;
import callbacks.DrawerDragListener;
import callbacks.MainActivityTask;
import callbacks.PlaybackAction;
import callbacks.PlaybackServiceConnection;
import callbacks.SlideOffsetRunnable;

import databinding.ActivityBinding;

import app.web.MusicWebViewClient;
import app.web.ProgressChromeClient;
import app.web.WebBridge;

import app.playback.StreamCache;

import adblock.BlockStats;

import script.JsEvalRunnable;

import compat.WebSettingsApi29;

import insets.RootInsetsListener;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import navigation.BackPressCallback;

import com.dravolin.player.adblock.BraveShield;
import com.dravolin.player.adblock.BraveShieldSyncWorker;
import com.dravolin.player.playback.MediaPlaybackService;
import com.dravolin.player.webview.MusicWebView;

import kotlin.jvm.internal.Ref;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import actions.ActivityCallback;

public final class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only after every required view has been found; evaluateJs, onDestroy
     * and the panel animations read it, so they depend on onCreate having completed.
     */
    public ActivityBinding binding;
    /**
     * Created in onCreate from the application context and handed to the web view client, so the
     * page loader and the activity share one cache instance.
     */
    public StreamCache audioCache;
    /**
     * Kept as a field as well as installed on the web view, so other code holding the activity can
     * reach the same chrome client.
     */
    public ProgressChromeClient webChromeClient;
    /**
     * Shared by showControls and hideControls: each returns early when the flag already matches,
     * so repeated calls do not restart the animations.
     */
    public boolean controlsVisible;
    public boolean permissionRequested;
    public MediaPlaybackService playbackService;
    public boolean serviceBound;
    public final PlaybackServiceConnection serviceConnection;

    public MainActivity() {
        // One connection object is created per activity and reused, because unbindService must
        // receive the same instance that was passed to bindService.
        this.serviceConnection = new PlaybackServiceConnection(2, this);
    }

    /**
     * Posts the script to the web view's message queue instead of evaluating it directly, so it
     * runs on the UI thread after work already queued; View.post may be called from any thread,
     * but binding must already be set.
     */
    public static void evaluateJs(MainActivity mainActivity, String js) {
        ActivityBinding activityBinding = mainActivity.binding;
        activityBinding.webView.post(new JsEvalRunnable(mainActivity, js, null, 14));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent and attach false, so the root can itself be passed to
        // setContentView below.
        final View rootView = this.getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId is moved to each view's ID just before that view is looked up, so when a
        // lookup returns null the nested checks fall through to the throw at the end with the ID
        // of the first missing view.
        int missingId = R.id.contentContainer;
        FrameLayout frameContainer = (FrameLayout) ViewBinder.findChild(rootView, R.id.contentContainer);
        if (frameContainer != null) {
            missingId = R.id.customViewContainer;
            FrameLayout customViewContainer = (FrameLayout) ViewBinder.findChild(rootView, R.id.customViewContainer);
            if (customViewContainer != null) {
                missingId = R.id.panelButtonPrimary;
                FrameLayout panelButtonPrimary = (FrameLayout) ViewBinder.findChild(rootView, R.id.panelButtonPrimary);
                if (panelButtonPrimary != null) {
                    missingId = R.id.panelButtons;
                    if (ViewBinder.findChild(rootView, R.id.panelButtons) != null) {
                        missingId = R.id.panelButtonSecondary;
                        FrameLayout panelButtonSecondary = (FrameLayout) ViewBinder.findChild(rootView, R.id.panelButtonSecondary);
                        if (panelButtonSecondary != null) {
                            missingId = R.id.panelHandle;
                            LinearLayout panelHandle = (LinearLayout) ViewBinder.findChild(rootView, R.id.panelHandle);
                            if (panelHandle != null) {
                                missingId = R.id.scrim;
                                View scrim = ViewBinder.findChild(rootView, R.id.scrim);
                                if (scrim != null) {
                                    missingId = R.id.sidePanel;
                                    FrameLayout sidePanel = (FrameLayout) ViewBinder.findChild(rootView, R.id.sidePanel);
                                    if (sidePanel != null) {
                                        missingId = R.id.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewBinder.findChild(rootView, R.id.progressBar);
                                        if (progressBar != null) {
                                            missingId = R.id.panelToggleIcon;
                                            ImageView panelToggleIcon = (ImageView) ViewBinder.findChild(rootView, R.id.panelToggleIcon);
                                            if (panelToggleIcon != null) {
                                                missingId = R.id.progressSpinner;
                                                ProgressBar progressSpinner = (ProgressBar) ViewBinder.findChild(rootView, R.id.progressSpinner);
                                                if (progressSpinner != null) {
                                                    missingId = R.id.webView;
                                                    MusicWebView webView = (MusicWebView) ViewBinder.findChild(rootView, R.id.webView);
                                                    if (webView != null) {
                                                        // panelButtons is only checked for presence and is
                                                        // not stored; the binding receives the root plus the
                                                        // other eleven views, and this branch is the only
                                                        // way onCreate returns normally.
                                                        this.binding = new ActivityBinding((FrameLayout) rootView, frameContainer, customViewContainer, panelButtonPrimary, panelButtonSecondary, panelHandle, scrim, sidePanel, progressBar, panelToggleIcon, progressSpinner, webView);
                                                        this.setContentView(rootView);
                                                        int sdkInt = Build.VERSION.SDK_INT;
                                                        // The 120 Hz request is made only on API 30 and
                                                        // above, and it is a preference the system may not
                                                        // honor.
                                                        if (sdkInt >= 30) {
                                                            this.getWindow().getAttributes().preferredRefreshRate = 120.0f;
                                                        }
                                                        this.getWindow().setFlags(
                                                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                                                        );
                                                        FrameLayout contentContainer = this.binding.contentContainer;
                                                        // Window insets delivered to the content container
                                                        // are handled by this listener instead of the
                                                        // default handling.
                                                        RootInsetsListener insetsListener = new RootInsetsListener(27);
                                                        ViewCompat.setOnApplyWindowInsetsListener(contentContainer, insetsListener);
                                                        BraveShield braveShield = BraveShield.INSTANCE;
                                                        Context appCtx = getApplicationContext();
                                                        braveShield.initialize(appCtx);
                                                        BlockStats blockStats = BlockStats.instance;
                                                        Context metricsCtx = this.getApplicationContext();
                                                        // The load runs under the instance's lock, so any
                                                        // other code synchronizing on it sees the
                                                        // preferences handle and both counters set together;
                                                        // absent keys read as 0, so a first run starts both
                                                        // counters at zero.
                                                        synchronized (blockStats) {
                                                            BlockStats.preferences = metricsCtx.getSharedPreferences(
                                                                    "brave_shield_metrics",
                                                                    Context.MODE_PRIVATE
                                                            );
                                                            BlockStats.blockedCount.set(
                                                                    BlockStats.preferences.getLong("total_blocked_count", 0L)
                                                            );
                                                            BlockStats.savedBytes.set(
                                                                    BlockStats.preferences.getLong("total_data_saved_bytes", 0L)
                                                            );
                                                        }

                                                        Context workCtx = this.getApplicationContext();
                                                        // The sync may run only on an unmetered network
                                                        // while the battery is not low; until both hold, the
                                                        // job waits instead of failing.
                                                        Constraints constraints = new Constraints.Builder()
                                                                .setRequiredNetworkType(NetworkType.UNMETERED)
                                                                .setRequiresBatteryNotLow(true)
                                                                .build();
                                                        // Daily sync; interval and flex are clamped to the work library's minimums.
                                                        TimeUnit repeatUnit = TimeUnit.HOURS;
                                                        PeriodicWorkRequest.Builder periodicWorkRequestBuilder = new PeriodicWorkRequest.Builder(BraveShieldSyncWorker.class, 24L, repeatUnit);
                                                        periodicWorkRequestBuilder.setConstraints(constraints);
                                                        // Backoff of 30 minutes, clamped between 10 seconds and 5 hours.
                                                        TimeUnit timeUnit = TimeUnit.MINUTES;
                                                        periodicWorkRequestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, timeUnit);
                                                        PeriodicWorkRequest workRequest = periodicWorkRequestBuilder.build();
                                                        WorkManager workManager = WorkManager.getInstance(workCtx);
                                                        // KEEP leaves an already enqueued job with this
                                                        // unique name untouched, so recreating the activity
                                                        // neither resets the 24-hour schedule nor adds a
                                                        // second job.
                                                        workManager.enqueueUniquePeriodicWork("brave_shield_periodic_sync", ExistingPeriodicWorkPolicy.KEEP, workRequest);

                                                        Context cacheCtx = this.getApplicationContext();
                                                        this.audioCache = new StreamCache(cacheCtx);
                                                        Intent intent = new Intent(this, MediaPlaybackService.class);
                                                        // Starting the service before binding means it keeps
                                                        // running after the activity unbinds in onDestroy,
                                                        // until it is stopped; BIND_AUTO_CREATE creates it
                                                        // if it is not already running.
                                                        this.startService(intent);
                                                        this.bindService(
                                                                intent,
                                                                serviceConnection,
                                                                Context.BIND_AUTO_CREATE
                                                        );
                                                        // Notification posting became a runtime permission
                                                        // only in API 33, so older versions skip the check;
                                                        // the user's answer is reported back with request
                                                        // code 101.
                                                        if (sdkInt >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                                            String[] permission = {"android.permission.POST_NOTIFICATIONS"};
                                                            ActivityCompat.requestPermissions(this, permission, 101);
                                                        }
                                                        // Remote debugging of page contents is turned on
                                                        // only when the installed app carries the debuggable
                                                        // flag.
                                                        WebView.setWebContentsDebuggingEnabled((this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                                                        // No extra software or hardware layer is forced on
                                                        // the web view; it draws through the window's
                                                        // hardware acceleration set above.
                                                        this.binding.webView.setLayerType(View.LAYER_TYPE_NONE, null);
                                                        this.binding.webView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                                                        this.binding.webView.setVerticalScrollBarEnabled(false);
                                                        this.binding.webView.setHorizontalScrollBarEnabled(false);
                                                        this.binding.webView.setHapticFeedbackEnabled(false);
                                                        final WebSettings settings = this.binding.webView.getSettings();
                                                        settings.setJavaScriptEnabled(true);
                                                        settings.setDomStorageEnabled(true);
                                                        settings.setDatabaseEnabled(true);
                                                        // Lets the page start audio or video without a touch
                                                        // inside the page.
                                                        settings.setMediaPlaybackRequiresUserGesture(false);
                                                        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                                                        settings.setDefaultTextEncodingName("utf-8");
                                                        settings.setOffscreenPreRaster(false);
                                                        // With wide viewport on and overview mode off, the
                                                        // page's viewport meta tag sets its layout width and
                                                        // the page is not zoomed out to fit the screen.
                                                        settings.setUseWideViewPort(true);
                                                        settings.setLoadWithOverviewMode(false);
                                                        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                                                        settings.setSupportZoom(true);
                                                        // Pinch zoom works through the built-in controls
                                                        // while the on-screen zoom buttons stay hidden.
                                                        settings.setBuiltInZoomControls(true);
                                                        settings.setDisplayZoomControls(false);
                                                        // Pins text scale at 100 percent so the system font
                                                        // size setting does not enlarge page text.
                                                        settings.setTextZoom(100);
                                                        // With waivedWhenNotVisible false, the renderer
                                                        // keeps important priority even while the web view
                                                        // is not visible, such as when the app is in the
                                                        // background.
                                                        this.binding.webView.setRendererPriorityPolicy(
                                                                WebView.RENDERER_PRIORITY_IMPORTANT,
                                                                false
                                                        );
                                                        if (sdkInt >= 29) {
                                                            WebSettingsApi29.configure(settings);
                                                        }
                                                        settings.setEnableSmoothTransition(true);
                                                        // Replaces the web view's default user agent with
                                                        // this fixed mobile browser string, which the site
                                                        // then receives instead of the device's own.
                                                        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Mobile Safari/537.36");
                                                        final CookieManager cookieManager = CookieManager.getInstance();
                                                        cookieManager.setAcceptCookie(true);
                                                        // Third-party cookies are enabled per web view, so
                                                        // this call covers only this one.
                                                        cookieManager.setAcceptThirdPartyCookies(this.binding.webView, true);
                                                        final ActivityCallback activityCallback = new ActivityCallback(1, this);
                                                        final BooleanSettingAction playbackListener = new BooleanSettingAction(this, 0);
                                                        final BooleanSettingAction playerListener = new BooleanSettingAction(this, 1);
                                                        final PlaybackAction showKeyboard = new PlaybackAction(this, 5);
                                                        final PlaybackAction hideKeyboard = new PlaybackAction(this, 6);
                                                        // Exposes a WebBridge object to page scripts under
                                                        // the global name DravoLinBridge; its five callbacks
                                                        // are all built on this activity and differ by the
                                                        // number each constructor receives.
                                                        this.binding.webView.addJavascriptInterface(new WebBridge(activityCallback, playbackListener, playerListener, showKeyboard, hideKeyboard), "DravoLinBridge");
                                                        final ProgressBar loadingBar = this.binding.progressBar;
                                                        final FrameLayout frameLayout = this.binding.customViewContainer;
                                                        final ProgressChromeClient webChromeClient = new ProgressChromeClient(loadingBar, frameLayout);
                                                        this.webChromeClient = webChromeClient;
                                                        this.binding.webView.setWebChromeClient(webChromeClient);
                                                        final Context applicationContext = this.getApplicationContext();
                                                        final StreamCache audioCache = this.audioCache;
                                                        final PlaybackAction playbackAction = new PlaybackAction(this, 7);
                                                        // The web view client gets the application context
                                                        // rather than the activity, plus the shared audio
                                                        // cache and a callback on this activity.
                                                        this.binding.webView.setWebViewClient(new MusicWebViewClient(applicationContext, audioCache, playbackAction));
                                                        // The panel's hidden offset is 53 dp in pixels, for
                                                        // example 53 × 2.75 = 145.75 px at density 2.75;
                                                        // hideControls recomputes the same product, so
                                                        // setup, drag and hide agree on the closed position.
                                                        final float panelOffset = this.getResources().getDisplayMetrics().density * 53.0f;
                                                        // Touch slop is the platform's distance in pixels
                                                        // that a finger may move before the movement counts
                                                        // as a scroll; it is handed to the drag listener
                                                        // along with the offset.
                                                        final int scaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
                                                        // Posted to the side panel's queue, so the runnable
                                                        // runs after onCreate returns instead of during it.
                                                        this.binding.sidePanel.post(new SlideOffsetRunnable(this, panelOffset));
                                                        // The start position and drag flag live in mutable
                                                        // holders that the single listener instance keeps
                                                        // between the touch events of a gesture.
                                                        final Ref.FloatRef startX = new Ref.FloatRef();
                                                        final Ref.BooleanRef isDragging = new Ref.BooleanRef();
                                                        this.binding.panelHandle.setOnTouchListener(new DrawerDragListener(startX, isDragging, scaledTouchSlop, this, panelOffset));
                                                        // The scrim and both panel buttons use the same
                                                        // listener class, told apart by the numbers 0, 1 and
                                                        // 2.
                                                        this.binding.scrim.setOnClickListener(new ClickFeedbackListener(this, 0));
                                                        this.binding.panelButtonPrimary.setOnClickListener(new ClickFeedbackListener(this, 1));
                                                        this.binding.panelButtonSecondary.setOnClickListener(new ClickFeedbackListener(this, 2));
                                                        // Registering with the activity as lifecycle owner
                                                        // ties the back callback to this activity, so it is
                                                        // removed when the activity is destroyed.
                                                        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
                                                        // The site is loaded only on a fresh start; when the
                                                        // activity is recreated with a saved-state bundle,
                                                        // no URL is loaded here.
                                                        if (bundle == null) {
                                                            this.binding.webView.loadUrl("https://music.youtube.com");
                                                        }
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if customViewContainer is absent, missingId still holds its ID and the
        // message ends with its full resource name in package:id/customViewContainer form.
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Writes in-memory cookies to storage before teardown, so cookies set during the session
        // persist.
        CookieManager.getInstance().flush();
        // Unbinds only while flagged as bound, and clears the flag so a later call cannot unbind
        // the same connection twice.
        if (this.serviceBound) {
            this.unbindService(
                    this.serviceConnection
            );
            this.serviceBound = false;
        }
        // After destroy the web view must not be used, so nothing may touch binding.webView once
        // this runs.
        this.binding.webView.destroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one rather than the
        // intent that first launched the activity.
        this.setIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        final CookieManager instance = CookieManager.getInstance();
        // Cookies are flushed on pause as well, because onDestroy may never run if the process is
        // killed while in the background.
        instance.flush();
        // Tells the page the app has left the foreground; the script checks both the object and
        // its method first, so it does nothing on pages that do not define them.
        evaluateJs(this, "if (window.DravoLinControls && window.DravoLinControls.onAppStateChanged) window.DravoLinControls.onAppStateChanged(false);");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The same guarded call with true when the activity returns to the foreground; it is
        // posted, so it runs after onResume returns.
        evaluateJs(
                this,
                "if (window.DravoLinControls && window.DravoLinControls.onAppStateChanged) window.DravoLinControls.onAppStateChanged(true);"
        );
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Both MODERATE and the stronger COMPLETE level pass this check; clearCache(false) drops
        // only the in-memory cache and keeps the disk files.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            this.binding.webView.clearCache(false);
        }
    }

    /**
     * Slides the panel back to its hidden 53 dp offset, fades the scrim out and turns the toggle
     * icon back to 0 degrees.
     */
    public final void hideControls() {
        if (!this.controlsVisible) {
            return;
        }
        this.controlsVisible = false;
        // The end action runs only once the 180 ms fade has finished, so whatever that task does
        // happens after the scrim is fully transparent.
        this.binding.scrim.animate()
                .alpha(0.0f)
                .setDuration(180L)
                .withEndAction(new MainActivityTask(this, 0))
                .start();
        float offset = this.getResources().getDisplayMetrics().density * 53.0f;
        // The accelerate curve starts slowly and speeds up as the panel moves out, finishing in
        // 200 ms.
        this.binding.sidePanel.animate()
                .translationX(offset)
                .setDuration(200L)
                .setInterpolator(new AccelerateInterpolator(1.2f))
                .start();
        this.binding.panelToggleIcon.animate()
                .rotation(0.0f)
                .setDuration(200L)
                .start();
    }

    /**
     * Brings the panel in to translation 0, fades the scrim in and turns the toggle icon to 180
     * degrees, the reverse of hideControls.
     */
    public final void showControls() {
        if (this.controlsVisible) {
            return;
        }
        this.controlsVisible = true;
        // The scrim is made visible at alpha 0 first, so the fade starts from transparent even if
        // it was hidden or left transparent after hideControls.
        this.binding.scrim.setVisibility(View.VISIBLE);
        this.binding.scrim.setAlpha(0.0f);
        this.binding.scrim.animate().alpha(1.0f).setDuration(220L).start();
        // Overshoot with tension 1.1 carries the panel slightly past 0 before it settles, giving a
        // small bounce over 240 ms.
        this.binding.sidePanel.animate()
                .translationX(0.0f)
                .setDuration(240L)
                .setInterpolator(new OvershootInterpolator(1.1f))
                .start();
        this.binding.panelToggleIcon.animate()
                .rotation(180.0f)
                .setDuration(240L)
                .start();
    }
}
