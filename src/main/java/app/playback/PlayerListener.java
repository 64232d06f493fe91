package app.playback;

import android.os.Handler;
import android.util.Log;

import i0.Q_2;
import i0.Z_2;
import i0.e0_2;

import q0.G_2;
import q0.r_2;

/**
 * Forwards player state changes and errors to the audio engine.
 */
public final class PlayerListener implements e0_2 {
    public final AudioEngine engine;
    public final r_2 player;

    public PlayerListener(AudioEngine engine, G_2 exoPlayer) {
        this.engine = engine;
        this.player = exoPlayer;
    }

    @Override
    public void onIsPlayingChanged(boolean play) {
        engine.isPlayingState.c(play);

        Runnable call = engine.progressRunnable;
        Handler mainHandler = engine.handler;

        // Progress updates are posted only while playing; removing the callbacks on pause stops
        // them until playback resumes.
        if (play) {
            mainHandler.post(call);
        } else {
            mainHandler.removeCallbacks(call);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case 3: // STATE_READY
                // Duration is read only once the player reports ready.
                long durationMs = ((G_2) player).getDuration();
                engine.durationState.c(Q_2.q(durationMs, 0L));
                break;
            case 4: // STATE_ENDED
                // With no end listener set, reaching the end of playback does nothing here.
                L2.a_2 callback = engine.endListener;
                if (callback != null) {
                    callback.c();
                }
                break;
        }
    }

    @Override
    public void onPlayerError(Z_2 error) {
        // Errors are only logged; nothing here retries or resets the player.
        Log.e("NativeAudioEngine", "ExoPlayer playback error: " + error.getMessage(), error);
    }
}
