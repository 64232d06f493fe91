package app.web;

import L2.l_2;
import L2.r_2;

import callbacks.ActionCallback;
import callbacks.BooleanCallback;

import player.TrackInfoHandler;

import android.webkit.JavascriptInterface;

public final class WebBridge {

    public final r_2 host;
    public final l_2 playbackListener;
    public final l_2 playerListener;
    public final L2.a_2 showKeyboardCallback;
    public final L2.a_2 hideKeyboardCallback;

    /**
     * playerListener and both keyboard callbacks may be null and are checked before use.
     * playbackListener is called without a check, so it must be non-null.
     */
    public WebBridge(TrackInfoHandler host, BooleanCallback playbackListener, BooleanCallback playerListener,
            ActionCallback showKeyboardCallback, ActionCallback hideKeyboardCallback) {
        this.host = host;
        this.playbackListener = playbackListener;
        this.playerListener = playerListener;
        this.showKeyboardCallback = showKeyboardCallback;
        this.hideKeyboardCallback = hideKeyboardCallback;
    }

    @JavascriptInterface
    public final void hideKeyboard() {
        L2.a_2 action = this.hideKeyboardCallback;

        if (action != null) {
            action.c();
        }

    }

    @JavascriptInterface
    public final void onPlaybackState(boolean z) {
        this.playbackListener.b(z);
    }

    /**
     * Same effect as onPlaybackState; both event names reach one listener.
     */
    @JavascriptInterface
    public final void onPlaybackStateChanged(boolean z) {
        this.playbackListener.b(z);
    }

    @JavascriptInterface
    public final void onPlayerState(boolean z) {
        l_2 valueConsumer = this.playerListener;

        // A null listener silently drops the state.
        if (valueConsumer != null) {
            valueConsumer.b(z);
        }

    }

    @JavascriptInterface
    public final void onPlayerStateChanged(boolean z) {
        l_2 valueConsumer = this.playerListener;

        if (valueConsumer != null) {
            valueConsumer.b(z);
        }

    }

    @JavascriptInterface
    public final void onTrackChanged(String title, String artist, String album, String artworkUrl) {
        y2.a_2.h(title, "title");
        y2.a_2.h(artist, "artist");
        y2.a_2.h(album, "album");
        y2.a_2.h(artworkUrl, "artworkUrl");
        ((TrackInfoHandler) this.host).updateTrack(title, artist, album, artworkUrl);
    }

    @JavascriptInterface
    public final void showKeyboard() {
        L2.a_2 action = this.showKeyboardCallback;

        if (action != null) {
            action.c();
        }

    }
}
