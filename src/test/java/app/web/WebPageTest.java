/*
 * Tests the web layer that MainActivity installs. They cover MusicWebViewClient's handling of
 * requests (blocked, served from the audio cache, or passed on), its navigation overrides and its
 * recovery from failed loads. They also cover ProgressChromeClient's progress bar and overlay,
 * WebBridge calls reaching the playback service and the activity, and the injected page script.
 * That script is run in Rhino against a stub page. req() builds a minimal request for a URL, and
 * body() reads the response the client returns for it.
 */
package app.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import adblock.BlockStats;
import app.playback.StreamCache;
import com.dravolin.player.AppHost;
import com.dravolin.player.MainActivity;
import com.dravolin.player.adblock.BraveShield;
import com.dravolin.player.playback.MediaPlaybackService;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    AppHost host;
    MainActivity main;
    WebView web;
    MusicWebViewClient client;

    @Before
    public void launch() {
        host = AppHost.launch();
        main = host.main();
        web = main.binding.webView;
        // The client is read back from the WebView's shadow, so the tests use the instance the
        // activity itself installed.
        client = (MusicWebViewClient) shadowOf(web).getWebViewClient();
    }

    /**
     * Only the URL varies: every request is a main-frame GET with no redirect, no gesture and no
     * headers.
     */
    static WebResourceRequest req(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    byte[] body(String url, String mime) throws Exception {
        // body() is for responses the client answers itself, and it fails on a null pass-through.
        // The URL is the assertion message, so a failing case names itself.
        WebResourceResponse r = client.shouldInterceptRequest(web, req(url));
        assertEquals(url, mime, r.getMimeType());
        return r.getData().readAllBytes();
    }

    @Test
    public void requestsAreBlockedCachedOrPassedOn() throws Exception {
        // The rules use the filter-list "||host^" form, which matches that host and its
        // subdomains.
        BraveShield.INSTANCE.updateRules(host.app, "||ads.example^\n||accounts.google.com^\n");
        // The counters are static and shared across tests, so the checks compare against the
        // values read here.
        long count = BlockStats.blockedCount.get(), bytes = BlockStats.savedBytes.get();
        // A blocked request gets an empty text/plain body and adds 46080 to savedBytes.
        assertEquals(0, body("https://cdn.ads.example/a.js", "text/plain").length);
        assertEquals(bytes + 46080, BlockStats.savedBytes.get());
        String vp = "https://r1.googlevideo.com/videoplayback?id=abc&itag=251";
        // Each of these four ad markers in a videoplayback query is blocked, adding 250000 bytes
        // apiece. With the script above, that makes 5 blocked requests.
        for (String ad : new String[]{"&adformat=x", "&ad_type=x", "&ad_cpn=x", "&is_ad=1"}) {
            assertEquals(0, body(vp + ad, "text/plain").length);
        }
        assertEquals(count + 5, BlockStats.blockedCount.get());
        assertEquals(bytes + 46080 + 4 * 250000, BlockStats.savedBytes.get());
        // The sign-in host matches a rule, yet the client returns null for it, so the page loads
        // normally.
        assertNull(client.shouldInterceptRequest(web, req("https://accounts.google.com/signin")));

        File dir = main.audioCache.cacheDir;
        // Cache files are named by md5Hex of "<id>_<itag>". A URL with only a docid and no itag
        // maps to "<docid>_default".
        Files.write(new File(dir, StreamCache.md5Hex("abc_251")).toPath(), new byte[]{1, 2});
        Files.write(new File(dir, StreamCache.md5Hex("d1_default")).toPath(), new byte[]{3});
        new File(dir, StreamCache.md5Hex("e_251")).createNewFile();
        // A hit is served as audio/webm with the file's bytes.
        assertArrayEquals(new byte[]{1, 2}, body(vp, "audio/webm"));
        assertArrayEquals(new byte[]{3}, body("https://r1.googlevideo.com/videoplayback?docid=d1", "audio/webm"));
        // A zero-length cache file counts as a miss, as does an id with no file, and both return
        // null so the network request goes ahead.
        assertNull(client.shouldInterceptRequest(web, req("https://r1.googlevideo.com/videoplayback?id=e&itag=251")));
        assertNull(client.shouldInterceptRequest(web, req("https://r1.googlevideo.com/videoplayback?id=new&itag=251")));
        assertNull(client.shouldInterceptRequest(web, req("https://music.youtube.com/")));
        // Cache hits and pass-throughs leave the blocked count unchanged.
        assertEquals(count + 5, BlockStats.blockedCount.get());
    }

    @Test
    public void navigationKeepsStoreLinksOutAndGoesBackAfterFailedStoreLoad() {
        // Intent, market, store, mailto and about:blank URLs are all overridden (true), so the
        // WebView never loads them itself, while http and https pages load in place.
        for (String url : new String[]{"intent://x#Intent;end", "market://details?id=a",
                "https://play.google.com/store/apps/details?id=a", "mailto:a@b.example", "about:blank"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(web, req(url)));
        }
        assertFalse(client.shouldOverrideUrlLoading(web, req("https://music.youtube.com/watch?v=1")));
        assertFalse(client.shouldOverrideUrlLoading(web, req("http://example.org/")));
        // With back history available, a failed load of an ordinary page does not go back, but
        // each failed intent or market load calls goBack once. host.idle() runs any posted work
        // before counting.
        shadowOf(web).setCanGoBack(true);
        client.onReceivedError(web, -10, "unsupported", "https://music.youtube.com/x");
        host.idle();
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        client.onReceivedError(web, -10, "unsupported", "intent://x");
        client.onReceivedError(web, -10, "unsupported", "market://details?id=a");
        host.idle();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void progressShowsAndHidesBarAndOverlay() {
        ProgressChromeClient chrome = main.webChromeClient;
        ProgressBar bar = main.binding.progressBar;
        FrameLayout overlay = main.binding.customViewContainer;
        // At 40% both the bar and the overlay show, and after 2 s of looper time the bar reads 40.
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        AppHost.idleFor(2000);
        assertEquals(40, bar.getProgress());
        // Past the overlay threshold the overlay flag is still set right away and clears within
        // 800 ms, after which the container is GONE.
        chrome.onProgressChanged(web, 90);
        assertTrue(chrome.overlayVisible);
        AppHost.idleFor(800);
        assertFalse(chrome.overlayVisible);
        assertEquals(View.GONE, overlay.getVisibility());

        // Dropping back to 70% shows the overlay again. Reaching 100% clears the flag at once, and
        // 400 ms later the bar is hidden and reset to 0.
        chrome.onProgressChanged(web, 70);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertFalse(chrome.overlayVisible);
        AppHost.idleFor(400);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, bar.getProgress());
        assertEquals(View.GONE, overlay.getVisibility());

        boolean[] confirmed = {false};
        // The handler returns true and confirms the result itself, so the page can leave without a
        // dialog. The lambda records the value passed to the result's receiver.
        assertTrue(chrome.onJsBeforeUnload(web, "https://music.youtube.com/", "leave?", new JsResult(r -> confirmed[0] = r.getResult())));
        assertTrue(confirmed[0]);

        // Finishing a page hides the overlay even when progress is low, and evaluates the script
        // that defines window.DravoLinControls.
        chrome.onProgressChanged(web, 10);
        client.onPageFinished(web, "https://music.youtube.com/");
        assertFalse(chrome.overlayVisible);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.DravoLinControls = {"));
    }

    @Test
    public void bridgeReachesItsTargets() {
        WebBridge bridge = (WebBridge) shadowOf(web).getJavascriptInterface("DravoLinBridge");
        MediaPlaybackService service = host.service.get();
        // The track details land in the service's default metadata fields.
        bridge.onTrackChanged("Song", "Singer", "Record", "http://127.0.0.1:1/a.png");
        assertEquals("Song|Singer|Record|http://127.0.0.1:1/a.png", service.defaultTitle + "|"
                + service.defaultArtist + "|" + service.defaultAlbum + "|" + service.artworkUrl);
        // Both playback callbacks drive the play/pause action label on the service notification.
        bridge.onPlaybackState(true);
        assertEquals("Pause", playPauseLabel());
        bridge.onPlaybackStateChanged(false);
        assertEquals("Play", playPauseLabel());
        // Both player-state callbacks set and clear the activity's permissionRequested flag.
        bridge.onPlayerState(true);
        assertTrue(main.permissionRequested);
        bridge.onPlayerStateChanged(false);
        assertFalse(main.permissionRequested);
        InputMethodManager imm = main.getSystemService(InputMethodManager.class);
        bridge.showKeyboard();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        bridge.hideKeyboard();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * Idles first so that started service intents are delivered. Action 1 of notification 1001 is
     * the play/pause button.
     */
    String playPauseLabel() {
        host.idle();
        Notification n = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(1001);
        return n.actions[1].title.toString();
    }

    /**
     * A stub page for Rhino. window is the global object, and setInterval only collects callbacks
     * in ticks so the test can fire them by hand. querySelector always returns one media object
     * whose play and pause fire registered listeners, mediaSession records its action handlers,
     * location.assign is logged, and the bridge logs every call. take() returns the log joined
     * with commas and empties it.
     */
    static final String PAGE = "var window = this, log = [], on = {}, ticks = [], handlers = {};"
            + "function setInterval(f) { ticks.push(f); }"
            + "function fire(type, target) { (on[type] || []).forEach(function (f) { f({type: type, target: target}); }); }"
            + "var media = {paused: true, play: function () { this.paused = false; fire('play', this); },"
            + "  pause: function () { this.paused = true; fire('pause', this); }};"
            + "var document = {querySelector: function () { return media; },"
            + "  addEventListener: function (t, f) { (on[t] = on[t] || []).push(f); }};"
            + "var navigator = {mediaSession: {metadata: null, setActionHandler: function (a, h) { handlers[a] = h; }}};"
            + "var location = {origin: 'https://m.example', assign: function (u) { log.push('go ' + u); }};"
            + "var DravoLinBridge = {onTrackChanged: function (t, a, b, c) { log.push([t, a, b, c].join('|')); },"
            + "  onPlaybackStateChanged: function (p) { log.push('playing ' + p); },"
            + "  showKeyboard: function () { log.push('show'); }, hideKeyboard: function () { log.push('hide'); }};"
            + "function take() { var s = log.join(','); log.length = 0; return s; }";

    @Test
    public void pageScriptDrivesThePageAndReportsToTheBridge() {
        // onPageStarted injects the page script, which the test then takes as the last evaluated
        // JavaScript.
        client.onPageStarted(web, "https://music.youtube.com/", null);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // A Rhino Context is bound to the current thread, so it is exited in finally even when an
        // assertion fails.
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            cx.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
            Scriptable scope = cx.initStandardObjects();
            java.util.function.Function<String, String> js = s -> String.valueOf(cx.evaluateString(scope, s, "page", 1, null));
            js.apply(PAGE);
            js.apply(script);
            // The controls play and pause the media element, and its listeners report each state
            // change through the bridge.
            assertEquals("playing true,playing false", js.apply("DravoLinControls.play(); DravoLinControls.pause(); take()"));
            js.apply("['play', 'pause', 'nexttrack', 'previoustrack'].forEach(function (a) {"
                    + " navigator.mediaSession.setActionHandler(a, function (d) { log.push(d.action); }); });"
                    + "navigator.mediaSession.metadata = {title: 'T', artist: 'A', album: 'B', artwork: [{src: 's'}, {src: 'l'}]};");
            // The first poll reports the metadata using the last artwork src. The second poll sees
            // no change and reports nothing.
            assertEquals("T|A|B|l", js.apply("ticks[0](); ticks[0](); take()"));
            // The controls call the page's mediaSession handlers by action name, and goHome
            // assigns the origin plus '/'. Together, the two onAppStateChanged calls re-send the
            // current track and the paused state.
            assertEquals("play,pause,nexttrack,previoustrack,go https://m.example/,T|A|B|l,playing false",
                    js.apply("var c = DravoLinControls; c.play(); c.pause(); c.next(); c.previous(); c.goHome();"
                            + " c.onAppStateChanged(false); c.onAppStateChanged(true); take()"));
            // Search inputs, textareas and editable content show and then hide the keyboard, while
            // a checkbox input and a button do neither.
            assertEquals("show,hide,show,hide,show,hide", js.apply("[{tagName: 'INPUT', type: 'search'}, {tagName: 'TEXTAREA'},"
                    + " {tagName: 'DIV', isContentEditable: true}, {tagName: 'INPUT', type: 'checkbox'}, {tagName: 'BUTTON'}]"
                    + ".forEach(function (n) { fire('focusin', n); fire('focusout', n); }); take()"));
            // Injecting the script a second time keeps the same DravoLinControls object and adds
            // no second interval. The media listener still reports only once.
            js.apply(script);
            assertEquals("true,1,playing true,nexttrack", js.apply("var same = DravoLinControls === c;"
                    + " media.play(); DravoLinControls.next(); same + ',' + ticks.length + ',' + take()"));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }
}
