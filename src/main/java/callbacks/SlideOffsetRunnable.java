/*
 * Runnable that sets the side panel's horizontal translation to an offset fixed when it was built,
 * so the move can be queued and applied later.
 */
package callbacks;

import com.dravolin.player.MainActivity;

import databinding.ActivityBinding;
import util.Checks;

public final class SlideOffsetRunnable implements Runnable {
    public final MainActivity activity;
    public final float offsetX;

    public SlideOffsetRunnable(MainActivity mainActivity, float f) {
        this.activity = mainActivity;
        this.offsetX = f;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Checks.checkParameter(mainActivity, "this$0");
        ActivityBinding activityBinding = mainActivity.binding;
        if (activityBinding != null) {
            // If binding is still null when the runnable runs, it throws through
            // Checks.throwUninitialized rather than skipping the move.
            activityBinding.sidePanel.setTranslationX(this.offsetX);
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }
}
