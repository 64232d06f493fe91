package app.playback;

import android.os.Binder;

import com.dravolin.player.playback.MediaPlaybackService;

/**
 * Binder exposing the playback service to bound clients.
 */
public final class PlaybackBinder extends Binder {

    /**
     * Bound clients call the service directly through this reference.
     */
    public final MediaPlaybackService service;

    public PlaybackBinder(MediaPlaybackService service) {
        this.service = service;
    }

}
