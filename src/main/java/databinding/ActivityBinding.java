/*
 * Plain holder for the main screen's twelve views. The constructor stores each argument in the
 * final field of the same name and does no lookups or checks, so a null argument stays null in its
 * field.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dravolin.player.webview.MusicWebView;

/**
 * The views of the main screen (layout activity_main).
 */
public final class ActivityBinding {
    /**
     * The root is kept as a FrameLayout. Unlike the sheet binding, this class has no getRoot, so
     * callers read this field directly.
     */
    public final FrameLayout root;
    public final FrameLayout contentContainer;
    public final FrameLayout customViewContainer;
    public final FrameLayout panelButtonPrimary;
    public final FrameLayout panelButtonSecondary;
    public final LinearLayout panelHandle;
    public final View scrim;
    public final FrameLayout sidePanel;
    public final ProgressBar progressBar;
    public final ImageView panelToggleIcon;
    public final ProgressBar progressSpinner;
    public final MusicWebView webView;

    /**
     * Arguments follow the field order. Six of them are FrameLayouts and two are ProgressBars, so
     * passing two of them in swapped positions still compiles but binds the wrong views.
     */
    public ActivityBinding(FrameLayout root, FrameLayout contentContainer, FrameLayout customViewContainer,
            FrameLayout panelButtonPrimary, FrameLayout panelButtonSecondary, LinearLayout panelHandle, View scrim,
            FrameLayout sidePanel, ProgressBar progressBar, ImageView panelToggleIcon, ProgressBar progressSpinner,
            MusicWebView webView) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.customViewContainer = customViewContainer;
        this.panelButtonPrimary = panelButtonPrimary;
        this.panelButtonSecondary = panelButtonSecondary;
        this.panelHandle = panelHandle;
        this.scrim = scrim;
        this.sidePanel = sidePanel;
        this.progressBar = progressBar;
        this.panelToggleIcon = panelToggleIcon;
        this.progressSpinner = progressSpinner;
        this.webView = webView;
    }
}
