package app.playback;

import W2.l_2;
import W2.o_2;
import W2.p_2;

import a3.C_2;
import a3.D_2;
import a3.h_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import c.j_2;

import http.RequestInterceptor;

import i0.s0_2;
import i0.t0_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import network.HttpClientProvider;
import network.NetworkInterceptor;

import q0.G_2;
import q0.m_2;
import q0.q_2;

import u2.g_2;

import z0.i_2;

/**
 * Audio engine around the player, exposing playback state as flows.
 */
public final class AudioEngine {
    /**
     * Bound to the main looper, so the progress runnable and every post from the listener run on
     * the main thread.
     */
    public final Handler handler;

    public final o_2 isPlayingState;
    public final l_2 isPlayingFlow;

    public final o_2 positionState;

    public final o_2 durationState;

    public final l_2 titleState;

    public G_2 player;
    public L2.a_2 endListener;
    public final j_2 progressRunnable;

    public AudioEngine(Context context) {
        this.handler = new Handler(Looper.getMainLooper());

        g_2 flowSymbol = p_2.a;
        this.isPlayingState = new o_2(Boolean.FALSE);
        this.isPlayingFlow = new l_2(isPlayingState);

        this.positionState = new o_2(0L);

        this.durationState = new o_2(0L);

        this.titleState = new l_2(new o_2(""));

        Object unsetValue = o_2.e;
        Object unsetValueAgain = o_2.e;

        this.progressRunnable = new j_2(10, this);

        m_2 renderersFactory = new m_2(context);
        renderersFactory.c = 2;

        // Shared HTTP client, created once with a disk cache
        HttpClientProvider provider = HttpClientProvider.INSTANCE;
        D_2 httpClient;
        // Only the first engine builds the shared client; later engines reuse it, so changes below
        // take effect only on first creation.
        synchronized (provider) {
            httpClient = HttpClientProvider.client;
            if (httpClient == null) {
                // The HTTP disk cache is kept separate from the stream cache directory.
                File cacheDir = new File(context.getCacheDir(), "player_http_cache");
                C_2 clientBuilder = new C_2();
                clientBuilder.k = new h_2(cacheDir);
                clientBuilder.b = new y0.d_2(8, TimeUnit.MINUTES);
                clientBuilder.s = b3.b_2.b(15L, TimeUnit.SECONDS);
                clientBuilder.t = b3.b_2.b(20L, TimeUnit.SECONDS);
                clientBuilder.u = b3.b_2.b(15L, TimeUnit.SECONDS);
                clientBuilder.c.add(new RequestInterceptor());
                clientBuilder.d.add(new NetworkInterceptor());
                httpClient = HttpClientProvider.client = new D_2(clientBuilder);
            }
        }
        o0.a_2 okHttpFactory = new o0.a_2(httpClient);
        
        D0.o_2 factory = new D0.o_2();
        x0.p_2 factoryWrapper = new x0.p_2(okHttpFactory, factory);

        q0.o_2 mediaSourceFactory = new q0.o_2(0, factoryWrapper);

        i0.e_2 audioAttributes = new i0.e_2(2, 0, 1, 1, 0);

        q_2 playerBuilder = new q_2(context, renderersFactory);
        // Every setter is preceded by a check on w, and w is set only after all options are
        // applied, just before the player is built.
        f.a_2.q(!playerBuilder.w);
        playerBuilder.d = mediaSourceFactory;
        f.a_2.q(!playerBuilder.w);
        playerBuilder.j = audioAttributes;
        playerBuilder.k = true;
        f.a_2.q(!playerBuilder.w);
        playerBuilder.l = 2;
        f.a_2.q(!playerBuilder.w);
        playerBuilder.m = true;
        f.a_2.q(!playerBuilder.w);
        playerBuilder.w = true;
        
        G_2 exoPlayerBuilt = new G_2(playerBuilder);

        // Prefer audio offload; keep the defaults if it cannot be applied
        try {
            z0.j_2 trackSelectionParameters = (z0.j_2) exoPlayerBuilt.getTrackSelectionParameters();
            i_2 paramsBuilder = new i_2(trackSelectionParameters);
            
            s0_2 offloadPrefs = new s0_2();
            offloadPrefs.a = 1;
            offloadPrefs.b = true;
            paramsBuilder.s = new t0_2(offloadPrefs);
            
            exoPlayerBuilt.setTrackSelectionParameters(new z0.j_2(paramsBuilder));
        } catch (Exception e) {
            Log.w("NativeAudioEngine", "Audio offload preferences fallback: " + e.getMessage());
        }
        
        this.player = exoPlayerBuilt;

        // Registered last, after every field the listener reads (handler, progress runnable,
        // states, player) has been assigned.
        PlayerListener listener = new PlayerListener(this, exoPlayerBuilt);
        exoPlayerBuilt.l.a(listener);
    }

}
