/*
 * Finishes a press animation on a control button. It scales the view back to full size over 90 ms,
 * hides the controls, then runs the step chosen by actionId. Id 0 opens the icon settings bottom
 * sheet. Any other id shows the web client's progress overlay and runs a script that calls the
 * page's goHome hook or else loads a fixed address. ClickFeedbackListener builds these objects as
 * the end action of its 80 ms shrink animation.
 */
package callbacks;

import android.view.View;

import com.dravolin.player.MainActivity;

import app.theme.IconSettingsFragment;

import app.web.ProgressChromeClient;
import util.Checks;

public final class AnimationEndAction implements Runnable {
    public final MainActivity activity;
    public final int actionId;
    public final View view;

    public AnimationEndAction(View view, MainActivity mainActivity, int i) {
        this.actionId = i;
        this.view = view;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        View view = this.view;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                Checks.checkParameter(mainActivity, "this$0");
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(90).start();
                mainActivity.hideControls();
                // The sheet receives PlaybackAction id 0, which resets the playback service's
                // now-playing data to its stored default title, artist, album and artwork.
                IconSettingsFragment iconSettingsFragment = new IconSettingsFragment(new PlaybackAction(mainActivity, 0));
                iconSettingsFragment.show(mainActivity.getSupportFragmentManager(), "SettingsBottomSheet");
                return;
            default:
                Checks.checkParameter(mainActivity, "this$0");
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(90).start();
                mainActivity.hideControls();
                // hideControls has already run by this point. If webChromeClient is still null,
                // the branch ends by throwing through Checks.throwUninitialized and the script
                // never runs.
                ProgressChromeClient progressChromeClient = mainActivity.webChromeClient;
                if (progressChromeClient != null) {
                    // The overlay goes up before the navigation script runs. MainActivityTask with
                    // id 3 or higher hides it again.
                    progressChromeClient.showOverlay();
                    MainActivity.evaluateJs(mainActivity, "if (window.DravoLinControls && window.DravoLinControls.goHome) { window.DravoLinControls.goHome(); } else { window.location.href = 'https://music.youtube.com/'; }");
                    return;
                }
                Checks.throwUninitialized("webChromeClient");
                throw null;
        }
    }
}
