/*
 * Reads the artwork preset from the private "brave_music_settings" preferences and returns
 * "default" whenever getString yields null.
 */
package app.icon;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {

    public final SharedPreferences prefs;

    public SettingsStore(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("brave_music_settings", 0);
        this.prefs = sharedPreferences;
    }

    public final String getArtworkPreset() {
        String string = this.prefs.getString("key_artwork_preset", "default");
        return string != null ? string : "default";
    }
}
