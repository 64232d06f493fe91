/*
 * Copies the player's playing flag into the engine's flow and starts or stops the engine's
 * progress task on the main handler. It records the duration once the player is ready and calls
 * the engine's end callback when playback ends. Errors are only logged.
 */
package app.playback;

import android.os.Handler;
import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

/**
 * Forwards player state changes and errors to the audio engine.
 */
public final class PlayerListener implements Player.Listener {
    public final AudioEngine engine;
    public final ExoPlayer player;

    public PlayerListener(AudioEngine engine, ExoPlayer exoPlayer) {
        this.engine = engine;
        this.player = exoPlayer;
    }

    @Override
    public void onIsPlayingChanged(boolean play) {
        engine.isPlayingState.setValue(play);

        Runnable call = engine.progressRunnable;
        Handler mainHandler = engine.handler;

        if (play) {
            // post queues the task on the main thread. On pause, removeCallbacks drops any pending
            // run of that same instance.
            mainHandler.post(call);
        } else {
            mainHandler.removeCallbacks(call);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Idle (1) and buffering (2) fall through with no action.
        switch (state) {
            case 3: // STATE_READY
                long durationMs = player.getDuration();
                // getDuration is negative, the unset constant, when the length is unknown;
                // coerceAtLeast maps that to 0, while 180000 stays 180000.
                engine.durationState.setValue(RangesKt.coerceAtLeast(durationMs, 0L));
                break;
            case 4: // STATE_ENDED
                // Read at the moment playback ends, so a callback set after construction is the
                // one used.
                Function0 callback = engine.endListener;
                if (callback != null) {
                    callback.invoke();
                }
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e("NativeAudioEngine", "ExoPlayer playback error: " + error.getMessage(), error);
    }
}
