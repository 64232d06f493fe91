package navigation;

import androidx.activity.OnBackPressedCallback;

import com.dravolin.player.MainActivity;

/**
 * Back closes the side panel when it is open, else goes back in the web view when it can, else
 * is left to the system.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (this.activity.controlsVisible) {
            this.activity.hideControls();
        } else if (this.activity.binding.webView.canGoBack()) {
            this.activity.binding.webView.goBack();
        } else {
            setEnabled(false);
            this.activity.getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
        }
    }
}
