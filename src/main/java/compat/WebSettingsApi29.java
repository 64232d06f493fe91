package compat;

import android.webkit.WebSettings;

/**
 * Web settings that exist from API 29.
 */
public final class WebSettingsApi29 {
    private WebSettingsApi29() {
    }

    // The site draws its own dark theme, so the web view does not darken it again.
    @SuppressWarnings("deprecation")
    public static void configure(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
