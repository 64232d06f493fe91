/*
 * Runs one UI step on the activity, chosen by actionId. Id 0 hides the scrim. Id 1 focuses the web
 * view and asks the input method to show the keyboard. Id 2 hides the keyboard for the web view's
 * window. Any other id hides the web client's progress overlay. PlaybackAction posts ids 1, 2 and
 * 3 through runOnUiThread. Whenever a branch needs binding or webChromeClient and finds it still
 * null, it throws through Checks.throwUninitialized.
 */
package callbacks;

import android.view.inputmethod.InputMethodManager;

import com.dravolin.player.MainActivity;

import databinding.ActivityBinding;

import app.web.ProgressChromeClient;
import util.Checks;

public final class MainActivityTask implements Runnable {
    public final int actionId;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        ActivityBinding activityBinding;
        // Stays null when the input method service is missing or is not an InputMethodManager. Ids
        // 1 and 2 then skip the keyboard call quietly instead of failing.
        InputMethodManager inputMethodManager = null;
        int i = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                Checks.checkParameter(mainActivity, "this$0");
                ActivityBinding activityBinding2 = mainActivity.binding;
                if (activityBinding2 != null) {
                    // Only the visibility changes here. The alpha that DrawerDragListener set
                    // during a drag is left as it was.
                    activityBinding2.scrim.setVisibility(8);
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            case 1:
                Checks.checkParameter(mainActivity, "this$0");
                ActivityBinding activityBinding3 = mainActivity.binding;
                if (activityBinding3 != null) {
                    // The web view is focused first, so the showSoftInput call below targets the
                    // view that holds focus.
                    activityBinding3.webView.requestFocus(130);
                    Object systemService = mainActivity.getSystemService("input_method");
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    }
                    if (inputMethodManager != null) {
                        // binding is read again here. If it has become null since the focus call,
                        // this branch throws instead of returning.
                        activityBinding = mainActivity.binding;
                        if (activityBinding != null) {
                            inputMethodManager.showSoftInput(activityBinding.webView, 1);
                            return;
                        }
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    return;
                }
                Checks.throwUninitialized("binding");
                throw null;
            case 2:
                Checks.checkParameter(mainActivity, "this$0");
                Object systemService2 = mainActivity.getSystemService("input_method");
                if (systemService2 instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService2;
                }
                if (inputMethodManager != null) {
                    ActivityBinding activityBinding4 = mainActivity.binding;
                    if (activityBinding4 != null) {
                        inputMethodManager.hideSoftInputFromWindow(activityBinding4.webView.getWindowToken(), 0);
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            // Ids 3 and up all land here. This undoes the showOverlay call that AnimationEndAction
            // makes before its go-home script.
            default:
                Checks.checkParameter(mainActivity, "this$0");
                ProgressChromeClient progressChromeClient = mainActivity.webChromeClient;
                if (progressChromeClient != null) {
                    progressChromeClient.hideOverlay();
                    return;
                } else {
                    Checks.throwUninitialized("webChromeClient");
                    throw null;
                }
        }
    }
}
