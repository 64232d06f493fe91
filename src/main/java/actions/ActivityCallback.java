package actions;

import com.dravolin.player.MainActivity;
import com.dravolin.player.playback.MediaPlaybackService;

import player.TrackInfoHandler;

/**
 * Kind 1: MainActivity's track handler. It hands the page's track to the bound playback
 * service's now-playing; with no service bound the track is dropped.
 */
public final class ActivityCallback implements TrackInfoHandler {
    public final int kind;
    public final MainActivity activity;

    public ActivityCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void updateTrack(String title, String artist, String album, String artworkUrl) {
        MediaPlaybackService service = this.activity.playbackService;
        if (service != null) {
            service.updateNowPlaying(title, artist, album, artworkUrl);
        }
    }
}
