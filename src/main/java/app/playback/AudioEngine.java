/*
 * Builds a media player that streams audio through one process-wide HTTP client and keeps playback
 * state in state flows. The constructor creates the flows and the task in progressRunnable first.
 * It then builds the shared client under a lock on the provider if none exists yet, wires that
 * client into the media source factory, and builds the player with music attributes. It tries to
 * enable audio offload. Finally it registers a PlayerListener, which writes the playing flag and
 * duration into the flows and posts or removes progressRunnable on the main-thread handler.
 * Callers may set endListener, which the listener runs when playback ends.
 */
package app.playback;

import adblock.BraveShieldInterceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import network.HttpClientProvider;
import network.NetworkInterceptor;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import tasks.DispatchTask;

/**
 * Audio engine around the player, exposing playback state as flows.
 */
public final class AudioEngine {
    // Size of the shared client's HTTP disk cache.
    public static final long HTTP_CACHE_BYTES = 50L * 1024 * 1024;

    /**
     * Bound to the main looper, so the task that PlayerListener posts here runs on the UI thread.
     */
    public final Handler handler;

    /**
     * Written by PlayerListener on every playing change; isPlayingFlow below is a read-only view
     * of this same flow for observers.
     */
    public final MutableStateFlow isPlayingState;
    public final StateFlow isPlayingFlow;

    public final MutableStateFlow positionState;

    /**
     * Set only when the player reaches the ready state, from getDuration coerced to at least 0.
     */
    public final MutableStateFlow durationState;

    /**
     * Read-only view over a flow created with the empty string; this class keeps no mutable
     * reference to it.
     */
    public final StateFlow titleState;

    public ExoPlayer player;
    /**
     * Optional; PlayerListener invokes it on the ended state only when it is non-null, so leaving
     * it null is allowed.
     */
    public Function0 endListener;
    public final DispatchTask progressRunnable;

    public AudioEngine(Context context) {
        this.handler = new Handler(Looper.getMainLooper());

        this.isPlayingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.isPlayingFlow = FlowKt.asStateFlow(isPlayingState);

        this.positionState = StateFlowKt.MutableStateFlow(0L);

        this.durationState = StateFlowKt.MutableStateFlow(0L);

        this.titleState = FlowKt.asStateFlow(StateFlowKt.MutableStateFlow(""));

        // A single instance is kept because PlayerListener posts it and later removes it with
        // removeCallbacks, which only matches the same object that was posted.
        this.progressRunnable = new DispatchTask(10, this);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // Prefer mode gives extension renderers, when present, priority over the built-in
        // decoders.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        // Shared HTTP client, created once with a disk cache
        HttpClientProvider provider = HttpClientProvider.INSTANCE;
        OkHttpClient httpClient;
        // The null check and the assignment happen under one lock on the provider, so two engines
        // built at once cannot create two clients with caches on the same directory.
        synchronized (provider) {
            httpClient = HttpClientProvider.client;
            if (httpClient == null) {
                File cacheDir = new File(context.getCacheDir(), "player_http_cache");
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // 50 × 1024 × 1024 = 52,428,800 bytes of disk cache, in a subdirectory of the app
                // cache directory.
                clientBuilder.cache(new Cache(cacheDir, HTTP_CACHE_BYTES));
                // Keeps up to 8 idle connections, each evicted after 5 minutes without use.
                clientBuilder.connectionPool(new ConnectionPool(8, 5L, TimeUnit.MINUTES));
                clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(15L, TimeUnit.SECONDS);
                // An application interceptor sees each call once. The network interceptor added
                // next sees only requests that reach the network, so responses served from the
                // cache bypass it.
                clientBuilder.addInterceptor(new BraveShieldInterceptor());
                clientBuilder.addNetworkInterceptor(new NetworkInterceptor());
                // Stored back in the provider so every later engine reuses this client, its cache
                // and its connection pool.
                httpClient = HttpClientProvider.client = clientBuilder.build();
            }
        }
        // Media requests go through the shared client, so they get its cache, timeouts and
        // interceptors.
        OkHttpDataSource.Factory okHttpFactory = new OkHttpDataSource.Factory(httpClient);
        
        DefaultExtractorsFactory factory = new DefaultExtractorsFactory();
        DefaultMediaSourceFactory factoryWrapper = new DefaultMediaSourceFactory(okHttpFactory, factory);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context, renderersFactory);
        // The player handles audio focus, holds a network wake lock while playing and pauses
        // when the audio output becomes noisy (headphones unplugged).
        playerBuilder.setMediaSourceFactory(factoryWrapper);
        playerBuilder.setAudioAttributes(audioAttributes, true);
        playerBuilder.setWakeMode(C.WAKE_MODE_NETWORK);
        playerBuilder.setHandleAudioBecomingNoisy(true);
        
        ExoPlayer exoPlayerBuilt = playerBuilder.build();

        // Prefer audio offload; keep the defaults if it cannot be applied
        try {
            // If any step in this block throws, the player keeps its default track selection
            // parameters and only the exception message is logged.
            TrackSelectionParameters trackSelectionParameters = exoPlayerBuilt.getTrackSelectionParameters();
            TrackSelectionParameters.Builder paramsBuilder = trackSelectionParameters.buildUpon();
            
            TrackSelectionParameters.AudioOffloadPreferences.Builder offloadPrefs = new TrackSelectionParameters.AudioOffloadPreferences.Builder();
            offloadPrefs.setAudioOffloadMode(TrackSelectionParameters.AudioOffloadPreferences.AUDIO_OFFLOAD_MODE_ENABLED);
            // Offload is used only where the device supports gapless playback in offload mode.
            offloadPrefs.setIsGaplessSupportRequired(true);
            paramsBuilder.setAudioOffloadPreferences(offloadPrefs.build());
            
            exoPlayerBuilt.setTrackSelectionParameters(paramsBuilder.build());
        } catch (Exception e) {
            Log.w("NativeAudioEngine", "Audio offload preferences fallback: " + e.getMessage());
        }
        
        this.player = exoPlayerBuilt;

        // Registered last, once the flows, handler and progress task exist, because its callbacks
        // read them.
        PlayerListener listener = new PlayerListener(this, exoPlayerBuilt);
        exoPlayerBuilt.addListener(listener);
    }

}
