/*
 * Click handler for the player's control buttons, with behaviour chosen by actionId. Id 0 only
 * hides the controls. Any other id gives haptic feedback, shrinks the view to 85% over 80 ms, and
 * leaves the real work to AnimationEndAction, which grows the view back.
 */
package callbacks;

import android.view.View;

import com.dravolin.player.MainActivity;
import util.Checks;

public final class ClickFeedbackListener implements View.OnClickListener {
    public final int actionId;
    public final MainActivity activity;

    public ClickFeedbackListener(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                Checks.checkParameter(mainActivity, "this$0");
                mainActivity.hideControls();
                return;
            case 1:
                Checks.checkParameter(mainActivity, "this$0");
                view.performHapticFeedback(3);
                // Listener id 1 leads to AnimationEndAction's go-home path. Every other nonzero id
                // leads to its id 0 settings-sheet path.
                view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(80).withEndAction(new AnimationEndAction(view, mainActivity, 1)).start();
                return;
            default:
                Checks.checkParameter(mainActivity, "this$0");
                view.performHapticFeedback(3);
                view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(80).withEndAction(new AnimationEndAction(view, mainActivity, 0)).start();
                return;
        }
    }
}
