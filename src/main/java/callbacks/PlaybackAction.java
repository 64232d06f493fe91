/*
 * Wraps one activity operation, chosen by actionId, as a no-argument callback that also satisfies
 * ActionCallback and Action. Id 0 reloads the playback service's default now-playing data, and ids
 * 1 to 4 drive the page by script. Id 5 posts MainActivityTask id 1 (show the keyboard), id 6
 * posts id 2 (hide it), and every other id posts id 3 (hide the progress overlay).
 * AnimationEndAction hands an id 0 instance to the icon settings sheet.
 */
package callbacks;

import com.dravolin.player.MainActivity;
import com.dravolin.player.playback.MediaPlaybackService;

import functions.Action;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument action chosen by actionId. invoke() runs it for every id and always returns Unit.
 */
public final class PlaybackAction extends Lambda implements ActionCallback, Action {
    /**
     * Any int is accepted. Values below 0 or above 6 all behave like 7, the overlay-hiding case.
     */
    public final int actionId;
    public final MainActivity activity;

    public PlaybackAction(MainActivity mainActivity, int i) {
        super(0);
        this.actionId = i;
        this.activity = mainActivity;
    }

    /**
     * Ids 1 to 4 call the page's control hook. Each script checks that window.DravoLinControls
     * exists first, so pages without it do nothing and raise no error. Id 0 and ids 5 and up work
     * on the activity.
     */
    public final void runAction() {
        int i = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                // When playbackService is null, this id does nothing and reports no error.
                MediaPlaybackService mediaPlaybackService = mainActivity.playbackService;
                if (mediaPlaybackService != null) {
                    // The service's own default fields are fed back into updateNowPlaying, so the
                    // shown track data returns to those defaults rather than being cleared.
                    mediaPlaybackService.updateNowPlaying(mediaPlaybackService.defaultTitle, mediaPlaybackService.defaultArtist, mediaPlaybackService.defaultAlbum, mediaPlaybackService.artworkUrl);
                    return;
                }
                return;
            case 1:
                MainActivity.evaluateJs(mainActivity, "window.DravoLinControls && window.DravoLinControls.play()");
                return;
            case 2:
                MainActivity.evaluateJs(mainActivity, "window.DravoLinControls && window.DravoLinControls.pause()");
                return;
            case 3:
                MainActivity.evaluateJs(mainActivity, "window.DravoLinControls && window.DravoLinControls.next()");
                return;
            case 4:
                MainActivity.evaluateJs(mainActivity, "window.DravoLinControls && window.DravoLinControls.previous()");
                return;
            case 5:
                // runOnUiThread runs the task at once when the caller is already on the UI thread
                // and posts it otherwise, so these view changes reach the UI thread from any
                // caller. Ids 1 to 4 call evaluateJs directly instead.
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 1));
                return;
            case 6:
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 2));
                return;
            default:
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 3));
                return;
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                runAction();
                return unit;
            case 1:
                runAction();
                return unit;
            case 2:
                runAction();
                return unit;
            case 3:
                runAction();
                return unit;
            case 4:
                runAction();
                return unit;
            case 5:
                runAction();
                return unit;
            case 6:
                runAction();
                return unit;
            default:
                runAction();
                return unit;
        }
    }
}
