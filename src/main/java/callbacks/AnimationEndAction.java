package callbacks;

import android.view.View;

import c0.I_2;
import c0.a_2;
import c0.l_2;
import c0.s_2;

import com.dravolin.player.MainActivity;

import app.theme.IconSettingsFragment;

import app.web.ProgressChromeClient;

/**
 * Second half of the press animation started by ClickFeedbackListener. It restores the view's
 * scale over 90 ms, then closes the controls and does the action.
 */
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
                int i3 = MainActivity.DEFAULT_MODE;
                y2.a_2.h(mainActivity, "this$0");
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(90).start();
                mainActivity.hideControls();
                // The sheet is given PlaybackAction id 0 as its callback, which re-applies the
                // service's default now-playing fields.
                l_2 iconSettingsFragment = new IconSettingsFragment(new PlaybackAction(mainActivity, 0));
                I_2 fragmentManager = ((s_2) mainActivity.z.l).n;
                iconSettingsFragment.p0 = false;
                iconSettingsFragment.q0 = true;
                fragmentManager.getClass();
                a_2 fragmentTransaction = new a_2(fragmentManager);
                // Adds the settings sheet under the tag "SettingsBottomSheet" so it can be found
                // again through the fragment manager.
                fragmentTransaction.e(0, iconSettingsFragment, "SettingsBottomSheet", 1);
                fragmentTransaction.d(false);
                return;
            default:
                int i4 = MainActivity.DEFAULT_MODE;
                y2.a_2.h(mainActivity, "this$0");
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(90).start();
                mainActivity.hideControls();
                ProgressChromeClient progressChromeClient = mainActivity.webChromeClient;
                if (progressChromeClient != null) {
                    // Shows the overlay before navigating. The script uses the page's goHome hook
                    // if there is one, and otherwise loads the site's start page.
                    progressChromeClient.showOverlay();
                    MainActivity.evaluateJs(mainActivity, "if (window.DravoLinControls && window.DravoLinControls.goHome) { window.DravoLinControls.goHome(); } else { window.location.href = 'https://music.youtube.com/'; }");
                    return;
                }
                y2.a_2.B("webChromeClient");
                throw null;
        }
    }
}
