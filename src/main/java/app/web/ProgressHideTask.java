/*
 * One runnable class serves two deferred actions for a ProgressChromeClient, chosen by kind. Kind
 * 0 hides the progress bar and resets it to zero after its fade, and any other kind calls
 * hideOverlay on the owner.
 */
package app.web;

import android.widget.ProgressBar;

import util.Checks;

public final class ProgressHideTask implements Runnable {

    public final int kind;
    public final ProgressChromeClient owner;

    public ProgressHideTask(ProgressChromeClient owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        var owner = this.owner;

        switch(this.kind) {
            case 0 -> {
                Checks.checkParameter(owner, "this$0");
                ProgressBar progressBar = owner.progressBar;
                progressBar.setVisibility(android.view.View.GONE);
                progressBar.setProgress(0);
            }
            default -> {
                Checks.checkParameter(owner, "this$0");
                owner.hideOverlay();
            }
        }
    }
}
