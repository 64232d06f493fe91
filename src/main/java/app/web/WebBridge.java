/*
 * Exposes methods that page scripts can call once the object is added to a WebView as a JavaScript
 * interface, and forwards each one to a callback supplied at construction. Playback events, player
 * events, keyboard requests and track metadata go to separate callbacks. Each state event has two
 * method names mapped to the same listener, so either form used by a script works. The WebView
 * calls these methods on its own background thread, so callbacks that touch views must switch to
 * the main thread.
 */
package app.web;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import util.Checks;

import callbacks.ActionCallback;
import callbacks.BooleanCallback;

import player.TrackInfoHandler;

import android.webkit.JavascriptInterface;

public final class WebBridge {

    /**
     * Held as a Function4 but cast back to TrackInfoHandler in onTrackChanged; the constructor's
     * parameter type guarantees that the cast holds.
     */
    public final Function4 host;
    public final Function1 playbackListener;
    public final Function1 playerListener;
    public final Function0 showKeyboardCallback;
    public final Function0 hideKeyboardCallback;

    public WebBridge(TrackInfoHandler host, BooleanCallback playbackListener, BooleanCallback playerListener,
            ActionCallback showKeyboardCallback, ActionCallback hideKeyboardCallback) {
        this.host = host;
        this.playbackListener = playbackListener;
        this.playerListener = playerListener;
        this.showKeyboardCallback = showKeyboardCallback;
        this.hideKeyboardCallback = hideKeyboardCallback;
    }

    /**
     * The keyboard and player callbacks may be null, in which case the call does nothing.
     */
    @JavascriptInterface
    public final void hideKeyboard() {
        Function0 action = this.hideKeyboardCallback;

        if (action != null) {
            action.invoke();
        }

    }

    @JavascriptInterface
    public final void onPlaybackState(boolean z) {
        // There is no null check here, so playbackListener must be non-null.
        this.playbackListener.invoke(z);
    }

    @JavascriptInterface
    public final void onPlaybackStateChanged(boolean z) {
        this.playbackListener.invoke(z);
    }

    @JavascriptInterface
    public final void onPlayerState(boolean z) {
        Function1 valueConsumer = this.playerListener;

        if (valueConsumer != null) {
            valueConsumer.invoke(z);
        }

    }

    @JavascriptInterface
    public final void onPlayerStateChanged(boolean z) {
        Function1 valueConsumer = this.playerListener;

        if (valueConsumer != null) {
            valueConsumer.invoke(z);
        }

    }

    @JavascriptInterface
    public final void onTrackChanged(String title, String artist, String album, String artworkUrl) {
        // Each argument goes through Checks.checkParameter before the four values are passed on to
        // the host.
        Checks.checkParameter(title, "title");
        Checks.checkParameter(artist, "artist");
        Checks.checkParameter(album, "album");
        Checks.checkParameter(artworkUrl, "artworkUrl");
        ((TrackInfoHandler) this.host).updateTrack(title, artist, album, artworkUrl);
    }

    @JavascriptInterface
    public final void showKeyboard() {
        Function0 action = this.showKeyboardCallback;

        if (action != null) {
            action.invoke();
        }

    }
}
