/*
 * Runs the two buttons of the icon settings sheet, and the action number given at construction
 * picks which one. Action 0 copies the sheet's fields into the fragment's SettingsStore and
 * switches the launcher icon. Any other value asks the launcher to pin a home screen shortcut.
 * Both paths read the fragment's public binding, settings, labels, keys and selectedIconKey
 * directly. So a click must only arrive after IconSettingsFragment.onViewCreated has set settings,
 * and while binding is still non-null.
 */
package app.theme;

import app.text.TextFormatter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.icon.HumIconStyle;
import app.icon.IconStyleRegistry;
import app.icon.SettingsStore;

import com.dravolin.player.MainActivity;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

import databinding.sheet.ActivityBinding;

import java.util.Iterator;

import util.Checks;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the save path; every other value falls through to the pin-shortcut path in the
     * default branch.
     */
    public final int action;
    public final IconSettingsFragment fragment;

    public ActionClickListener(IconSettingsFragment iconSettingsFragment, int i) {
        this.action = i;
        this.fragment = iconSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        IconSettingsFragment iconSettingsFragment = this.fragment;
        int pinned = 0;
        switch (i) {
            case 0:
                Checks.checkParameter(iconSettingsFragment, "this$0");
                SettingsStore settingsStore = iconSettingsFragment.settings;
                // settings is only assigned in IconSettingsFragment.onViewCreated; a click before
                // that throws through throwUninitialized instead of dereferencing null.
                if (settingsStore == null) {
                    Checks.throwUninitialized("settings");
                    throw null;
                }
                ActivityBinding activityBinding = iconSettingsFragment.binding;
                Checks.checkNotNull(activityBinding);
                boolean checked = ((MaterialSwitch) activityBinding.customizeSwitch).isChecked();
                // Each preference is written through its own edit().apply(), so the values are
                // queued separately and not as one atomic batch.
                settingsStore.prefs.edit().putBoolean("key_custom_metadata", checked).apply();
                SettingsStore settingsStore2 = iconSettingsFragment.settings;
                if (settingsStore2 == null) {
                    Checks.throwUninitialized("settings");
                    throw null;
                }
                ActivityBinding activityBinding2 = iconSettingsFragment.binding;
                Checks.checkNotNull(activityBinding2);
                Editable text = ((TextInputEditText) activityBinding2.titleInput).getText();
                // A missing or empty title falls back to "Focus Audio", so clearing the field
                // stores "Focus Audio" and never an empty string.
                String title = "Focus Audio";
                if (text != null) {
                    String string = text.toString();
                    if (string != null && string.length() != 0) {
                        title = string;
                    }
                }
                settingsStore2.prefs.edit().putString("key_custom_title", title).apply();
                SettingsStore settingsStore3 = iconSettingsFragment.settings;
                if (settingsStore3 == null) {
                    Checks.throwUninitialized("settings");
                    throw null;
                }
                ActivityBinding activityBinding3 = iconSettingsFragment.binding;
                Checks.checkNotNull(activityBinding3);
                Editable text2 = ((TextInputEditText) activityBinding3.artistInput).getText();
                // The artist uses the same fallback rule, with "Hum" stored when the field is null
                // or empty.
                String artist = (text2 == null || (artist = text2.toString()) == null || artist.length() == 0) ? "Hum" : artist;
                settingsStore3.prefs.edit().putString("key_custom_artist", artist).apply();
                ActivityBinding activityBinding4 = iconSettingsFragment.binding;
                Checks.checkNotNull(activityBinding4);
                String string2 = ((MaterialAutoCompleteTextView) activityBinding4.artworkPresetDropdown).getText().toString();
                // The dropdown shows labels, not keys, so its text is mapped back by position. For
                // example, "⚡ Cyan Titanium" is index 2 and stores "cyberpunk". Text matching no
                // label gives -1 and leaves the stored preset unchanged.
                int index = iconSettingsFragment.labels.indexOf(string2);
                if (index >= 0) {
                    SettingsStore settingsStore4 = iconSettingsFragment.settings;
                    if (settingsStore4 == null) {
                        Checks.throwUninitialized("settings");
                        throw null;
                    }
                    String str = (String) iconSettingsFragment.keys.get(index);
                    Checks.checkParameter(str, "value");
                    settingsStore4.prefs.edit().putString("key_artwork_preset", str).apply();
                }
                SettingsStore settingsStore5 = iconSettingsFragment.settings;
                if (settingsStore5 == null) {
                    Checks.throwUninitialized("settings");
                    throw null;
                }
                // The launcher name is written as the constant "Hum"; no field on the sheet feeds
                // it.
                settingsStore5.prefs.edit().putString("key_custom_launcher_name", "Hum").apply();
                String str2 = iconSettingsFragment.selectedIconKey;
                SettingsStore settingsStore6 = iconSettingsFragment.settings;
                if (settingsStore6 == null) {
                    Checks.throwUninitialized("settings");
                    throw null;
                }
                String string3 = settingsStore6.prefs.getString("key_app_icon", "default");
                // Launcher components are only touched when the selected key differs from the
                // stored one, with a missing stored value counted as "default". Saving with an
                // unchanged icon does no package manager work.
                if (!Checks.areEqual(str2, string3 != null ? string3 : "default")) {
                    SettingsStore settingsStore7 = iconSettingsFragment.settings;
                    if (settingsStore7 == null) {
                        Checks.throwUninitialized("settings");
                        throw null;
                    }
                    String str3 = iconSettingsFragment.selectedIconKey;
                    Checks.checkParameter(str3, "value");
                    settingsStore7.prefs.edit().putString("key_app_icon", str3).apply();
                    Context context = iconSettingsFragment.requireContext();
                    String str4 = iconSettingsFragment.selectedIconKey;
                    Checks.checkParameter(str4, "iconKey");
                    PackageManager packageManager = context.getPackageManager();
                    String packageName = context.getPackageName();
                    // findStyle maps the key to a HumIconStyle whose aliasName is the component
                    // class name to enable.
                    HumIconStyle humIconStyle = IconStyleRegistry.findStyle(str4);
                    String str5 = humIconStyle.aliasName;
                    Log.d("IconManager", "Switching Hum launcher icon to: " + humIconStyle.styleName + " (" + str5 + ")");
                    // Enable the chosen launcher alias and disable every other one.
                    ComponentName componentName = new ComponentName(packageName, str5);
                    // The chosen alias is enabled before the loop disables the rest, so it is
                    // already on when the others go off. DONT_KILL_APP keeps the running process
                    // alive across each change.
                    packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    Iterator<String> it = IconStyleRegistry.launcherClasses.iterator();
                    while (it.hasNext()) {
                        String next = it.next();
                        // The alias just enabled is skipped; every other registered launcher class
                        // is disabled.
                        if (!Checks.areEqual(next, str5)) {
                            packageManager.setComponentEnabledSetting(new ComponentName(packageName, next), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        }
                    }
                }
                Toast.makeText(iconSettingsFragment.requireContext(), "Settings applied!", 0).show();
                // host is the callback passed to the fragment's constructor; it runs before the
                // sheet is dismissed.
                iconSettingsFragment.host.run();
                iconSettingsFragment.dismiss();
                break;
            default:
                Checks.checkParameter(iconSettingsFragment, "this$0");
                Context context2 = iconSettingsFragment.requireContext();
                String str6 = iconSettingsFragment.selectedIconKey;
                Checks.checkParameter(str6, "iconKey");
                // getSystemService may return null; a null manager and a launcher without pin
                // support both skip to the final toast.
                ShortcutManager shortcutManager = context2.getSystemService(ShortcutManager.class);
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    // The shortcut icon comes from the selected style's launcherRes, so it matches
                    // the style picked in the list rather than the saved one.
                    int iconRes = IconStyleRegistry.findStyle(str6).launcherRes;
                    Intent intent = new Intent(context2, MainActivity.class);
                    // MAIN plus LAUNCHER makes the shortcut start MainActivity the way the
                    // launcher entry does. NEW_TASK with CLEAR_TOP reuses its task and drops
                    // activities above it.
                    intent.setAction("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The id joins a fixed prefix with the current time in milliseconds, so
                    // presses at different times give different ids and each asks for a new
                    // shortcut.
                    ShortcutInfo shortcutInfoBuild = new ShortcutInfo.Builder(context2, TextFormatter.join("hum_music_", System.currentTimeMillis())).setShortLabel("Hum").setLongLabel("Hum").setIcon(Icon.createWithResource(context2, iconRes)).setIntent(intent).build();
                    Checks.checkExpression(shortcutInfoBuild, "build(...)");
                    // requestPinShortcut returning true only means the request reached the
                    // launcher; with a null callback no later confirmation is delivered.
                    if (shortcutManager.requestPinShortcut(shortcutInfoBuild, null)) {
                        pinned = 1;
                    }
                    if (pinned != 0) {
                        Toast.makeText(iconSettingsFragment.requireContext(), "Home screen shortcut 'Hum' created", 0).show();
                        break;
                    }
                }
                // Reached when the manager is missing, pinning is unsupported, or
                // requestPinShortcut returned false.
                Toast.makeText(iconSettingsFragment.requireContext(), "Pinning 'Hum' to home screen...", 0).show();
                break;
        }
    }
}
