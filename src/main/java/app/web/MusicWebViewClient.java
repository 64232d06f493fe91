/*
 * WebView client for the music page that injects page scripts on every start and finish, then
 * flushes cookies and signals readiness once a page finishes. Each sub-resource request passes
 * through shouldInterceptRequest in a fixed order: sign-in hosts go straight to the default
 * handling, then BraveShield filtering, then ad-stream detection on videoplayback URLs, then a
 * disk lookup in the StreamCache directory. A blocked request gets an empty response, and a cache
 * hit is streamed from the file. Navigation to store links and non-http schemes is kept out of the
 * WebView.
 */
package app.web;

import app.playback.StreamCache;

import callbacks.ActionCallback;

import scripts.PageScripts;

import adblock.BlockStats;

import tasks.DispatchTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravolin.player.adblock.BraveShield;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import kotlin.jvm.functions.Function0;

import util.Checks;

public final class MusicWebViewClient extends WebViewClient {

    public final Context context;
    public final StreamCache audioCache;
    /**
     * Invoked after every page finish, so reloads call it again.
     */
    public final Function0 readyCallback;

    public MusicWebViewClient(Context context, StreamCache audioCache, ActionCallback readyCallback) {
        this.context = context;
        this.audioCache = audioCache;
        this.readyCallback = readyCallback;
        // The preferences lookup is only passed to the check; its result is not kept.
        Checks.checkExpression(context.getSharedPreferences("brave_music_settings", android.content.Context.MODE_PRIVATE), "getSharedPreferences(...)");
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Writes cookies to persistent storage so a sign-in made in the page survives a restart of
        // the app.
        CookieManager.getInstance().flush();

        if (webView != null) {
            // Injection also happens in onPageStarted, so it runs twice for each load.
            PageScripts.inject(this.context, webView);
        }

        this.readyCallback.invoke();
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);

        if (webView != null) {
            PageScripts.inject(this.context, webView);
        }

    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);

        // Failed loads of app-store schemes are handed to a follow-up task on the view.
        if (str2 != null) {
            if (str2.startsWith("intent:") || str2.startsWith("market:")) {
                if (webView != null) {
                    webView.post(new DispatchTask(18, webView));
                }
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url;
        String method;

        var s = "MusicWebViewClient";
        if (request != null) {
            var uri = request.getUrl();

            // A missing request or URL returns null, which lets the WebView load the resource
            // itself.
            if (uri != null && (url = uri.toString()) != null) {
                method = request.getMethod();

                if (method == null) {
                    method = "GET";
                }

                // Sign-in hosts are never filtered or served from cache.
                if (!url.contains("accounts.google.com") &&
                    !url.contains("accounts.youtube.com") &&
                    !url.contains("apis.google.com") &&
                    !url.contains("myaccount.google.com")) {
                        // The filter runs before the cache lookup, so a URL it matches is blocked
                        // even if a cached copy exists.
                        var intent = BraveShield.shouldBlock(url, method);

                        if (intent) {
                            android.util.Log.d(s, "BraveShield BLOCKED: ".concat(url));
                            BlockStats.recordBlock(46080L, url);
                            // An empty 200-style body is returned instead of an error, so the page
                            // sees the request complete with no content.
                            return new android.webkit.WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                        }

                        if (url.contains("googlevideo.com/videoplayback")) {
                            // For example ".../videoplayback?id=x&itag=251&is_ad=1" counts as an
                            // ad stream and is dropped.
                            intent = (url.contains("&adformat=") || url.contains("&ad_type=") || url.contains("&ad_cpn=") || url.contains("&is_ad=1"));

                            if (intent) {
                                android.util.Log.d(s, "BraveShield BLOCKED ad stream: ".concat(url));
                                BlockStats.recordBlock(250000L, url);
                                return new android.webkit.WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                            }
                        }

                        // Reached only for videoplayback URLs that were not flagged as ads.
                        if (url.contains("googlevideo.com/videoplayback")) {
                            var audioStream = this.audioCache;

                            String str3 = null;
                            var cacheDir = audioStream.cacheDir;

                            // The cache file name is derived from the video id (or docid) and the itag.
                            try {
                                // Any parsing failure is swallowed and leaves str3 null, which
                                // sends the request to the network.
                                var parsedUrl = Uri.parse(url);
                                var videoId = parsedUrl.getQueryParameter("id");
                                if (videoId == null) {
                                    videoId = parsedUrl.getQueryParameter("docid");
                                }

                                var itag = parsedUrl.getQueryParameter("itag");

                                if (videoId != null) {
                                    if (itag == null) {
                                        itag = "default";
                                    }

                                    // For id=abc and itag=251 the key is md5Hex("abc_251");
                                    // without an itag it becomes md5Hex("abc_default").
                                    str3 = StreamCache.md5Hex(videoId + "_" + itag);
                                }
                            }

                            catch (Exception ignored) { }

                            if (str3 != null) {
                                var cacheFile = new File(cacheDir, str3);

                                // A zero-length file counts as a miss, so the request falls
                                // through to the network.
                                if (cacheFile.exists() && cacheFile.length() > 0L) {
                                    android.util.Log.d("AudioDiskCache", "Cache HIT: Serving audio from disk (" + str3 + ") - 0 network used");

                                    try {
                                        // The FileInputStream is handed to the WebView, which
                                        // reads the body from it; the MIME type is fixed to
                                        // audio/webm whatever the itag.
                                        return new android.webkit.WebResourceResponse("audio/webm", "UTF-8", new FileInputStream(cacheFile));
                                    }

                                    catch (Exception e) {
                                        // An open failure falls through to the default handling
                                        // below.
                                        android.util.Log.w("AudioDiskCache", "Error opening cached audio stream", e);
                                    }
                                }
                            }
                        }

                    // The default handling returns null, so the WebView loads the resource from
                    // the network.
                    return super.shouldInterceptRequest(view, request);
                }
                return super.shouldInterceptRequest(view, request);
            }
        }
        return null;
    }

    // Store redirects are swallowed; only http(s) URLs load inside the WebView.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null) {
            var url = request.getUrl();
            if (url != null) {
                var urlString = url.toString();
                if (urlString != null) {
                    if (!urlString.startsWith("intent://") && !urlString.startsWith("market://") && !urlString.contains("play.google.com/store/apps")) {
                        // Returning true cancels the load; for example a mailto: link is dropped,
                        // while any http or https page loads in place.
                        return !urlString.startsWith("http://") && !urlString.startsWith("https://");
                    }

                    android.util.Log.d("MusicWebViewClient", "Suppressed Play Store redirect intent: " + urlString);
                    return true;
                }
            }
        }

        // With no usable URL the WebView proceeds with its own handling.
        return false;
    }
}
