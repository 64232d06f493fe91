package scripts;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The page script (assets/dravolin_controls.js): it defines window.DravoLinControls and reports
 * the page's track, playing state and text-field focus to DravoLinBridge. The script guards itself,
 * so injecting it again into the same page changes nothing.
 */
public final class PageScripts {
    public static final String ASSET = "dravolin_controls.js";

    private static String script;

    private PageScripts() {
    }

    public static void inject(Context context, WebView webView) {
        String source = load(context);
        if (source != null) {
            webView.evaluateJavascript(source, null);
        }
    }

    // Read once from the assets; null when the asset cannot be read.
    static synchronized String load(Context context) {
        if (script == null) {
            try (InputStream in = context.getAssets().open(ASSET)) {
                script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                Log.w("PageScripts", "Cannot read " + ASSET, e);
            }
        }
        return script;
    }
}
