package callbacks;

import android.widget.FrameLayout;

import com.dravolin.player.MainActivity;

import databinding.ActivityBinding;

/**
 * Moves the controls panel horizontally to a fixed offset. It is a Runnable so the move can be
 * posted to the view thread.
 */
public final class SlideOffsetRunnable implements Runnable {
    public final MainActivity activity;
    public final float offsetX;

    public SlideOffsetRunnable(MainActivity mainActivity, float f) {
        this.activity = mainActivity;
        this.offsetX = f;
    }

    @Override
    public final void run() {
        int i = MainActivity.DEFAULT_MODE;
        MainActivity mainActivity = this.activity;
        y2.a_2.h(mainActivity, "this$0");
        ActivityBinding activityBinding = mainActivity.binding;
        if (activityBinding != null) {
            ((FrameLayout) activityBinding.controlsPanel).setTranslationX(this.offsetX);
        } else {
            y2.a_2.B("binding");
            throw null;
        }
    }
}
