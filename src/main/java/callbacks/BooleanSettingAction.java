package callbacks;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import com.dravolin.player.MainActivity;

import tasks.PlayingStateTask;

/**
 * One-argument boolean action. Id 0 brings the page's playing state to the bound playback service
 * on the UI thread. Any other id stores it in permissionRequested.
 */
public final class BooleanSettingAction extends Lambda implements BooleanCallback {
    public final MainActivity activity;
    public final int actionId;

    public BooleanSettingAction(MainActivity mainActivity, int i) {
        super(1);
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        int i = this.actionId;
        switch (i) {
            case 0:
                // The argument must be a Boolean. A null argument throws NullPointerException when
                // unboxed, and another type throws ClassCastException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                switch (i) {
                    case 0:
                        // Posted with runOnUiThread because PlayingStateTask works with the playback
                        // service, and this callback may arrive off the UI thread.
                        mainActivity.runOnUiThread(new PlayingStateTask(1, mainActivity, booleanValue));
                        break;
                    default:
                        mainActivity.permissionRequested = booleanValue;
                        break;
                }
                return unit;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                switch (i) {
                    case 0:
                        mainActivity.runOnUiThread(new PlayingStateTask(1, mainActivity, booleanValue2));
                        break;
                    default:
                        mainActivity.permissionRequested = booleanValue2;
                        break;
                }
                return unit;
        }
    }
}
