package com.dravolin.player.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the main screen that shows the music site.
 */
public final class MusicWebView extends WebView {
    public MusicWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
