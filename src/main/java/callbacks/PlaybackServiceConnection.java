/*
 * Links MainActivity to the playback service while it is bound. On connection it stores the
 * service, marks the activity bound and installs four PlaybackAction callbacks with codes 1 to 4,
 * one per setter. On disconnection it clears those callbacks before dropping the service reference
 * and the bound flag.
 */
package callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.playback.PlaybackBinder;

import com.dravolin.player.MainActivity;
import com.dravolin.player.playback.MediaPlaybackService;

/**
 * Kind 2: MainActivity's connection to the playback service. While bound, the service's play,
 * pause, next and previous actions run the page's controls.
 */
public final class PlaybackServiceConnection implements ServiceConnection {
    public final int kind;
    public final MainActivity activity;

    public PlaybackServiceConnection(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is cast to PlaybackBinder to reach the service; any other binder type throws
        // ClassCastException.
        MediaPlaybackService service = ((PlaybackBinder) binder).service;
        this.activity.playbackService = service;
        this.activity.serviceBound = true;
        // Codes 1 to 4 go to play, pause, next and previous, in the order of these setters.
        service.setPlayAction(new PlaybackAction(this.activity, 1));
        service.setPauseAction(new PlaybackAction(this.activity, 2));
        service.setNextAction(new PlaybackAction(this.activity, 3));
        service.setPreviousAction(new PlaybackAction(this.activity, 4));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        MediaPlaybackService service = this.activity.playbackService;
        // The callbacks are cleared only when a service reference exists; the activity fields are
        // reset either way.
        if (service != null) {
            service.setPlayAction(null);
            service.setPauseAction(null);
            service.setNextAction(null);
            service.setPreviousAction(null);
        }
        this.activity.playbackService = null;
        this.activity.serviceBound = false;
    }
}
