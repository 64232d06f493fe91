/*
 * Reflects page load progress in a progress bar and in an overlay that slides in from above. Below
 * 100 the bar animates toward the new value, and under 85 the overlay is shown with a hide
 * scheduled 2.5 seconds later. At 100 the bar fills, fades, and is reset by a ProgressHideTask,
 * while the overlay slides back up. A single main-thread Handler and one stored hide task let each
 * show call restart the timer. Page beforeunload prompts are confirmed without asking.
 */
package app.web;

import views.ViewTask;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ProgressChromeClient extends WebChromeClient {

    public final ProgressBar progressBar;
    public final View overlayView;
    /**
     * Tracks the intended state and flips before the slide animation ends.
     */
    public boolean overlayVisible;
    public final Handler handler;
    public final ProgressHideTask hideRunnable;

    public ProgressChromeClient(ProgressBar progressBar, FrameLayout overlay) {
        this.progressBar = progressBar;
        this.overlayView = overlay;
        this.overlayVisible = false;
        this.handler = new Handler(Looper.getMainLooper());
        // Kind 1 makes the task call hideOverlay.
        this.hideRunnable = new ProgressHideTask(this,1);
    }

    public final void hideOverlay() {
        // Cancels the pending timer so a direct hide is not followed by a second one.
        this.handler.removeCallbacks(this.hideRunnable);
        var view = this.overlayView;
        // Also hides when the flag is false but the view is visible, for example when the layout
        // starts it visible.
        if (view != null && (this.overlayVisible || view.getVisibility() == View.VISIBLE)) {
            this.overlayVisible = false;
            var density = view.getResources().getDisplayMetrics().density;
            // With density 3 the target is -420 px, sliding the overlay up by 140 dp while it
            // fades over 220 ms.
            var density2 = -140.0F * density;
            view.animate().translationY(density2).alpha(0.0F).setDuration(220L).setInterpolator(new AccelerateInterpolator(1.3F)).withEndAction(new ViewTask(view, 1)).start();
        }
    }

    // Shows the overlay and schedules it to hide again after 2.5 seconds.
    public final void showOverlay() {
        var view = this.overlayView;
        if (view != null) {
            var handler = this.handler;
            var hideRunnable = this.hideRunnable;
            handler.removeCallbacks(hideRunnable);
            // Each call pushes the hide back, so steady progress keeps the overlay up until 2.5
            // seconds after the last update.
            handler.postDelayed(hideRunnable, 2500L);
            if (!this.overlayVisible) {
                this.overlayVisible = true;
                view.setVisibility(View.VISIBLE);
                var density = view.getResources().getDisplayMetrics().density;
                var density2 = -120.0F * density;

                // An overlay still above its rest position, for example mid-hide, slides back from
                // where it is instead of jumping.
                if (view.getTranslationY() >= 0.0F) {
                    view.setTranslationY(density2);
                }

                view.animate().translationY(0.0F).alpha(1.0F).setDuration(260L).setInterpolator(new DecelerateInterpolator(1.6F)).start();
            }
        }
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        if (jsResult != null) {
            // Confirming lets the page unload without a dialog; returning true tells the WebView
            // the prompt was handled.
            jsResult.confirm();
        }

        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        var progressBar = this.progressBar;
        if (i < 100) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
                // Restores the alpha that the fade at completion set to zero.
                progressBar.setAlpha(1.0F);
            }

            var animation = ObjectAnimator.ofInt(progressBar,"progress",progressBar.getProgress(), i);

            animation.setDuration(180L);
            // A later progress animation, such as the one to 100, cancels this one.
            animation.setAutoCancel(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();

            // From 85 to 99 the overlay is not renewed, so the pending hide can fire.
            if (i < 85) {
                this.showOverlay();
            }
        } else {
            var animation = ObjectAnimator.ofInt(progressBar,"progress", progressBar.getProgress(), 100);

            animation.setDuration(120L);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();

            // Kind 0 hides the bar and resets it to 0 once the fade ends.
            progressBar.animate().alpha(0.0F).setDuration(160L).withEndAction(new ProgressHideTask(this,0)).start();

            this.hideOverlay();

        }

        super.onProgressChanged(webView, i);
    }
}
