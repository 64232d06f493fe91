package com.dravolin.player;

import A1.F_2;
import A1.x_2;

import I1.f_2;

import M.H_2;
import M.T_2;

import callbacks.BooleanSettingAction;
import callbacks.ClickFeedbackListener;
import callbacks.DrawerDragListener;
import callbacks.MainActivityTask;
import callbacks.PlaybackAction;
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

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.media.p_2;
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

import androidx.core.app.L_2;
import androidx.core.app.S_2;

import navigation.BackPressCallback;

import com.dravolin.player.adblock.BraveShield;
import com.dravolin.player.adblock.BraveShieldSyncWorker;
import com.dravolin.player.playback.MediaPlaybackService;
import com.dravolin.player.webview.MusicWebView;

import i.j_2;
import i.k_2;
import i.l_2;

import i0.Q_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import actions.ActivityCallback;

import z1.A_2;
import z1.C_2;
import z1.D_2;
import z1.d_2;
import z1.s_2;

public final class MainActivity extends l_2 {
    public static final int DEFAULT_MODE = 0;

    public ActivityBinding binding;
    public StreamCache audioCache;
    public ProgressChromeClient webChromeClient;
    public boolean controlsVisible;
    public boolean permissionRequested;
    public MediaPlaybackService playbackService;
    public boolean serviceBound;
    public final p_2 serviceConnection;

    public MainActivity() {
        this.o.b.c("androidx:appcompat", new j_2(this));
        this.g(new k_2(this));
        this.serviceConnection = new p_2(2, this);
    }

    public static void evaluateJs(MainActivity mainActivity, String js) {
        ActivityBinding activityBinding = mainActivity.binding;
        activityBinding.webView.post(new JsEvalRunnable(mainActivity, js, null, 14));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final View rootView = this.getLayoutInflater().inflate(2131558428, null, false);
        int domStorageEnabled = 2131361882;
        FrameLayout frameContainer = (FrameLayout) f_2.o(rootView, 2131361882);
        if (frameContainer != null) {
            domStorageEnabled = 2131361883;
            FrameLayout frameFloatingControls = (FrameLayout) f_2.o(rootView, 2131361883);
            if (frameFloatingControls != null) {
                domStorageEnabled = 2131361884;
                FrameLayout frameFloatingPlayButton = (FrameLayout) f_2.o(rootView, 2131361884);
                if (frameFloatingPlayButton != null) {
                    domStorageEnabled = 2131361945;
                    if ((LinearLayout) f_2.o(rootView, 2131361945) != null) {
                        domStorageEnabled = 2131361946;
                        FrameLayout frameFooter = (FrameLayout) f_2.o(rootView, 2131361946);
                        if (frameFooter != null) {
                            domStorageEnabled = 2131361947;
                            LinearLayout linearLayout = (LinearLayout) f_2.o(rootView, 2131361947);
                            if (linearLayout != null) {
                                domStorageEnabled = 2131361948;
                                View viewPlusIconBackground = f_2.o(rootView, 2131361948);
                                if (viewPlusIconBackground != null) {
                                    domStorageEnabled = 2131361949;
                                    FrameLayout frameBottomSheet = (FrameLayout) f_2.o(rootView, 2131361949);
                                    if (frameBottomSheet != null) {
                                        domStorageEnabled = 2131361950;
                                        ProgressBar progressBar = (ProgressBar) f_2.o(rootView, 2131361950);
                                        if (progressBar != null) {
                                            domStorageEnabled = 2131362066;
                                            ImageView imageView = (ImageView) f_2.o(rootView, 2131362066);
                                            if (imageView != null) {
                                                domStorageEnabled = 2131362191;
                                                ProgressBar progressSpinner = (ProgressBar) f_2.o(rootView, 2131362191);
                                                if (progressSpinner != null) {
                                                    domStorageEnabled = 2131362328;
                                                    MusicWebView webView = (MusicWebView) f_2.o(rootView, 2131362328);
                                                    if (webView != null) {
                                                        this.binding = new ActivityBinding((FrameLayout) rootView, frameContainer, frameFloatingControls, frameFloatingPlayButton, frameFooter, linearLayout, viewPlusIconBackground, frameBottomSheet, progressBar, imageView, progressSpinner, webView);
                                                        this.setContentView(rootView);
                                                        int sdkInt = Build.VERSION.SDK_INT;
                                                        if (sdkInt >= 30) {
                                                            this.getWindow().getAttributes().preferredRefreshRate = 120.0f;
                                                        }
                                                        this.getWindow().setFlags(
                                                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                                                        );
                                                        FrameLayout contentContainer = this.binding.contentContainer;
                                                        RootInsetsListener insetsListener = new RootInsetsListener(27);
                                                        // Touches the view helper's static state before the listener is installed.
                                                        WeakHashMap viewHelperState = T_2.a;
                                                        H_2.u(contentContainer, insetsListener);
                                                        BraveShield braveShield = BraveShield.instance;
                                                        Context appCtx = getApplicationContext();
                                                        braveShield.initialize(appCtx);
                                                        BlockStats blockStats = BlockStats.instance;
                                                        Context metricsCtx = this.getApplicationContext();
                                                        synchronized (blockStats) {
                                                            BlockStats.preferences = metricsCtx.getSharedPreferences(
                                                                    "brave_shield_metrics",
                                                                    0
                                                            );
                                                            BlockStats.blockedCount.set(
                                                                    BlockStats.preferences.getLong("total_blocked_count", 0L)
                                                            );
                                                            BlockStats.savedBytes.set(
                                                                    BlockStats.preferences.getLong("total_data_saved_bytes", 0L)
                                                            );
                                                        }

                                                        Context workCtx = this.getApplicationContext();
                                                        Set requiredTriggers = B2.n_2.H0(new LinkedHashSet<>());
                                                        d_2 constraints = new d_2(
                                                                3,
                                                                false,
                                                                false,
                                                                true,
                                                                false,
                                                                -1L,
                                                                -1L,
                                                                requiredTriggers
                                                        );
                                                        // Daily sync; interval and flex are clamped to the work library's minimums.
                                                        TimeUnit repeatUnit = TimeUnit.HOURS;
                                                        D_2 periodicWorkRequestBuilder = new A_2(BraveShieldSyncWorker.class);
                                                        I1.p_2 intervalSpec = periodicWorkRequestBuilder.c;
                                                        long intervalMillis = repeatUnit.toMillis(24L);
                                                        String periodicWorkerLogTag = I1.p_2.x;
                                                        if (intervalMillis < 900000L) {
                                                            s_2.d().g(periodicWorkerLogTag, "Interval duration lesser than minimum allowed value; Changed to 900000");
                                                        }
                                                        long interval = Q_2.q(intervalMillis, 900000L);
                                                        long flex = Q_2.q(intervalMillis, 900000L);
                                                        if (interval < 900000L) {
                                                            s_2.d().g(periodicWorkerLogTag, "Interval duration lesser than minimum allowed value; Changed to 900000");
                                                        }
                                                        intervalSpec.h = Q_2.q(interval, 900000L);
                                                        if (flex < 300000L) {
                                                            s_2.d().g(periodicWorkerLogTag, "Flex duration lesser than minimum allowed value; Changed to 300000");
                                                        }
                                                        if (flex > intervalSpec.h) {
                                                            s_2.d().g(periodicWorkerLogTag, "Flex duration greater than interval duration; Changed to " + interval);
                                                        }
                                                        intervalSpec.i = Q_2.r(flex, 300000L, intervalSpec.h);
                                                        periodicWorkRequestBuilder.c.j = constraints;
                                                        // Backoff of 30 minutes, clamped between 10 seconds and 5 hours.
                                                        TimeUnit timeUnit = TimeUnit.MINUTES;
                                                        periodicWorkRequestBuilder.a = true;
                                                        I1.p_2 workSpec = periodicWorkRequestBuilder.c;
                                                        workSpec.l = 1;
                                                        long millis = timeUnit.toMillis(30L);
                                                        if (millis > 18000000L) {
                                                            s_2.d().g(periodicWorkerLogTag, "Backoff delay duration exceeds maximum value");
                                                        }
                                                        if (millis < 10000L) {
                                                            s_2.d().g(periodicWorkerLogTag, "Backoff delay duration less than minimum value");
                                                        }
                                                        workSpec.m = Q_2.r(millis, 10000L, 18000000L);
                                                        C_2 workRequest = (C_2) periodicWorkRequestBuilder.a();
                                                        F_2 workManager = F_2.N(workCtx);
                                                        new x_2(workManager, "brave_shield_periodic_sync", 2, Collections.singletonList(workRequest)).D();

                                                        Context cacheCtx = this.getApplicationContext();
                                                        this.audioCache = new StreamCache(cacheCtx);
                                                        Intent intent = new Intent(this, MediaPlaybackService.class);
                                                        this.startService(intent);
                                                        this.bindService(
                                                                intent,
                                                                serviceConnection,
                                                                1
                                                        );
                                                        if (sdkInt >= 33 && (sdkInt < 33
                                                                && TextUtils.equals("android.permission.POST_NOTIFICATIONS",
                                                                "android.permission.POST_NOTIFICATIONS")
                                                                ? !L_2.a(new S_2(this).b)
                                                                : checkPermission("android.permission.POST_NOTIFICATIONS",
                                                                Process.myPid(), Process.myUid()) != 0)) {
                                                            String[] permission = {"android.permission.POST_NOTIFICATIONS"};
                                                            HashSet<Integer> hashSet = new HashSet<>();
                                                            if (TextUtils.isEmpty(permission[0])) {
                                                                throw new IllegalArgumentException("Permission request for permissions "
                                                                        + Arrays.toString(permission)
                                                                        + " must not contain null or empty values");
                                                            }
                                                            if (sdkInt < 33 && TextUtils.equals(permission[0],
                                                                    "android.permission.POST_NOTIFICATIONS")) {
                                                                hashSet.add(0);
                                                            }
                                                            int skippedCount = hashSet.size();
                                                            String[] goodPermissions = skippedCount > 0 ? new String[1 - skippedCount] : permission;
                                                            if (skippedCount > 0) {
                                                                if (skippedCount != 1) {
                                                                    if (!hashSet.contains(0)) {
                                                                        goodPermissions[0] = permission[0];
                                                                    }
                                                                    androidx.core.app.a_2.b(this, permission, 101);
                                                                }
                                                            } else {
                                                                androidx.core.app.a_2.b(this, permission, 101);
                                                            }
                                                        }
                                                        WebView.setWebContentsDebuggingEnabled(true);
                                                        this.binding.webView.setLayerType(0, null);
                                                        this.binding.webView.setOverScrollMode(1);
                                                        this.binding.webView.setVerticalScrollBarEnabled(false);
                                                        this.binding.webView.setHorizontalScrollBarEnabled(false);
                                                        this.binding.webView.setHapticFeedbackEnabled(false);
                                                        final WebSettings settings = this.binding.webView.getSettings();
                                                        settings.setJavaScriptEnabled(true);
                                                        settings.setDomStorageEnabled(true);
                                                        settings.setDatabaseEnabled(true);
                                                        settings.setMediaPlaybackRequiresUserGesture(false);
                                                        settings.setCacheMode(-1);
                                                        settings.setDefaultTextEncodingName("utf-8");
                                                        settings.setOffscreenPreRaster(false);
                                                        settings.setUseWideViewPort(true);
                                                        settings.setLoadWithOverviewMode(false);
                                                        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                                                        settings.setSupportZoom(true);
                                                        settings.setBuiltInZoomControls(true);
                                                        settings.setDisplayZoomControls(false);
                                                        settings.setTextZoom(100);
                                                        this.binding.webView.setRendererPriorityPolicy(
                                                                2,
                                                                false
                                                        );
                                                        if (sdkInt >= 29) {
                                                            WebSettingsApi29.configure(settings);
                                                        }
                                                        settings.setEnableSmoothTransition(true);
                                                        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Mobile Safari/537.36");
                                                        final CookieManager cookieManager = CookieManager.getInstance();
                                                        cookieManager.setAcceptCookie(true);
                                                        cookieManager.setAcceptThirdPartyCookies(this.binding.webView, true);
                                                        final WebView webView2 = this.binding.webView;
                                                        final ActivityCallback activityCallback = new ActivityCallback(1, this);
                                                        final BooleanSettingAction displayDownloadOptionVC = new BooleanSettingAction(this, 0);
                                                        final BooleanSettingAction setSponsorBlockApi = new BooleanSettingAction(this, 1);
                                                        final PlaybackAction sponsorBlockVC = new PlaybackAction(this, 5);
                                                        final PlaybackAction setSponsorBlockVC = new PlaybackAction(this, 6);
                                                        webView2.addJavascriptInterface(new WebBridge(activityCallback, displayDownloadOptionVC, setSponsorBlockApi, sponsorBlockVC, setSponsorBlockVC), "DravoLinBridge");
                                                        final ProgressBar loadingBar = this.binding.progressBar;
                                                        final FrameLayout frameLayout = this.binding.customViewContainer;
                                                        final ProgressChromeClient webChromeClient = new ProgressChromeClient(loadingBar, frameLayout);
                                                        this.webChromeClient = webChromeClient;
                                                        final WebView webView3 = this.binding.webView;
                                                        webView3.setWebChromeClient(webChromeClient);
                                                        final WebView webView4 = this.binding.webView;
                                                        final Context applicationContext = this.getApplicationContext();
                                                        final StreamCache audioCache = this.audioCache;
                                                        final PlaybackAction playbackAction = new PlaybackAction(this, 7);
                                                        webView4.setWebViewClient(new MusicWebViewClient(applicationContext, audioCache, playbackAction));
                                                        final float panelOffset = this.getResources().getDisplayMetrics().density * 53.0f;
                                                        final int scaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
                                                        this.binding.sidePanel.post(new SlideOffsetRunnable(this, panelOffset));
                                                        final M2.l_2 objectRef = new M2.l_2();
                                                        final M2.k_2 boolRef = new M2.k_2();
                                                        this.binding.panelHandle.setOnTouchListener(new DrawerDragListener(objectRef, boolRef, scaledTouchSlop, this, panelOffset));
                                                        this.binding.scrim.setOnClickListener(new ClickFeedbackListener(this, 0));
                                                        this.binding.panelButtonPrimary.setOnClickListener(new ClickFeedbackListener(this, 1));
                                                        this.binding.panelButtonSecondary.setOnClickListener(new ClickFeedbackListener(this, 2));
                                                        this.j().a(this, new BackPressCallback(this));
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
        final String resourceName = rootView.getResources().getResourceName(domStorageEnabled);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CookieManager.getInstance().flush();
        if (this.serviceBound) {
            this.unbindService(
                    this.serviceConnection
            );
            this.serviceBound = false;
        }
        this.binding.webView.destroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        final CookieManager instance = CookieManager.getInstance();
        instance.flush();
        evaluateJs(this, "if (window.DravoLinControls && window.DravoLinControls.onAppStateChanged) window.DravoLinControls.onAppStateChanged(false);");
    }

    @Override
    public final void onResume() {
        super.onResume();
        evaluateJs(
                this,
                "if (window.DravoLinControls && window.DravoLinControls.onAppStateChanged) window.DravoLinControls.onAppStateChanged(true);"
        );
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level >= 60) {
            this.binding.webView.clearCache(false);
        }
    }

    public final void hideControls() {
        if (!this.controlsVisible) {
            return;
        }
        this.controlsVisible = false;
        this.binding.scrim.animate()
                .alpha(0.0f)
                .setDuration(180L)
                .withEndAction(new MainActivityTask(this, 0))
                .start();
        float offset = this.getResources().getDisplayMetrics().density * 53.0f;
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

    public final void showControls() {
        if (this.controlsVisible) {
            return;
        }
        this.controlsVisible = true;
        this.binding.scrim.setVisibility(0);
        this.binding.scrim.setAlpha(0.0f);
        this.binding.scrim.animate().alpha(1.0f).setDuration(220L).start();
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
