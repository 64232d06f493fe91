/*
 * Robolectric tests for the icon and metadata settings bottom sheet. Each test launches the app
 * through AppHost, seeds or reads the shared preferences, opens the sheet with the side panel's
 * secondary button, and inspects the sheet's view binding. The helpers cards(), pick() and
 * stored() flatten the card list, a click and the saved preferences into short strings, so that
 * one assertEquals can check several fields at once. open() must run before cards() or pick(),
 * because both use the binding it sets. The last test checks IconStyleRegistry's alias lookup and
 * HumIconStyle's value equality without opening the sheet.
 */
package app.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.icon.HumIconStyle;
import app.icon.IconStyleRegistry;
import com.dravolin.player.AppHost;
import com.dravolin.player.MainActivity;
import com.google.android.material.card.MaterialCardView;
import databinding.sheet.ActivityBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowShortcutManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsSheetTest {
    AppHost host;
    MainActivity main;
    SharedPreferences prefs;
    /**
     * sheet and b are set by open() and stay null until the sheet has been opened in the current
     * test.
     */
    IconSettingsFragment sheet;
    ActivityBinding b;

    @Before
    public void launch() {
        host = AppHost.launch();
        main = host.main();
        // Mode 0 is Context.MODE_PRIVATE. Preferences written here before open() decide what the
        // sheet shows, and apply writes back to this same file.
        prefs = main.getSharedPreferences("brave_music_settings", 0);
    }

    void open() {
        main.binding.panelButtonSecondary.performClick();
        // Idling lets the fragment transaction and its show animation run, so the fragment can be
        // found by its tag.
        idle();
        // The tag lookup returns null if the sheet did not show, and the next line would then
        // throw a NullPointerException.
        sheet = (IconSettingsFragment) main.getSupportFragmentManager().findFragmentByTag("SettingsBottomSheet");
        b = sheet.binding;
    }

    static void idle() {
        AppHost.idleFor(500);
    }

    // Positions of the bound cards, the selected (thick stroke) one marked with '*'.
    String cards() {
        // Idles first so that the RecyclerView has laid out and bound its visible children.
        idle();
        float density = main.getResources().getDisplayMetrics().density;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < b.stylesList.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = b.stylesList.getChildViewHolder(b.stylesList.getChildAt(i));
            StyleViewHolder h = (StyleViewHolder) holder;
            HumIconStyle style = IconStyleRegistry.findStyle(h.title.getText().toString().toLowerCase());
            // Each bound card's title, lowercased, must find the registry style at the same index
            // as the card's adapter position, so the list order has to follow
            // IconStyleRegistry.styles.
            assertEquals(IconStyleRegistry.styles.indexOf(style), holder.getBindingAdapterPosition());
            // The selected card is recognised by a stroke of 2 dp truncated to whole pixels, which
            // is 2 px at density 1. For example, "5* 6 7" means cards 5, 6 and 7 are bound and
            // card 5 is selected.
            out.append(holder.getBindingAdapterPosition()).append(h.card.getStrokeWidth() == (int) (2 * density) ? "* " : " ");
        }
        return out.toString().trim();
    }

    void pick(int position) {
        // findViewHolderForAdapterPosition gives only bound holders, so only a position that is
        // currently laid out can be picked; any other position throws a NullPointerException.
        b.stylesList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void sheetShowsTheStoredSettings() {
        // The stored key "masculine" resolves to the orbit style. With the switch on, the empty
        // title and artist show "Focus Audio" and "Hum", and the preset "cyberpunk" shows as "⚡
        // Cyan Titanium".
        prefs.edit().putString("key_app_icon", "masculine").putBoolean("key_custom_metadata", true)
                .putString("key_custom_title", "").putString("key_custom_artist", "").putString("key_artwork_preset", "cyberpunk").commit();
        open();
        assertEquals("Hum", b.launcherNameText.getText().toString());
        assertEquals("Orbit", b.styleNameText.getText().toString());
        assertEquals(21, b.stylesList.getAdapter().getItemCount());
        // Orbit sits at position 5, so the list shows cards from that position onward with 5
        // highlighted.
        assertEquals("5* 6 7", cards());
        assertTrue(b.customizeSwitch.isChecked());
        assertEquals(View.VISIBLE, b.customFieldsPanel.getVisibility());
        assertEquals("Focus Audio|Hum|⚡ Cyan Titanium", b.titleInput.getText() + "|" + b.artistInput.getText() + "|" + b.artworkPresetDropdown.getText());
        sheet.dismiss();
        // Unknown icon and preset keys fall back to wave at position 0 and to "🎵 Original Album
        // Art". With the metadata flag cleared, the fields show "Focus Mode" and "Ambient Audio".
        prefs.edit().clear().putString("key_app_icon", "nonsense").putString("key_artwork_preset", "nonsense").commit();
        open();
        assertEquals("Wave", b.styleNameText.getText().toString());
        assertEquals("0* 1 2", cards());
        assertFalse(b.customizeSwitch.isChecked());
        assertEquals(View.GONE, b.customFieldsPanel.getVisibility());
        assertEquals("Focus Mode|Ambient Audio|🎵 Original Album Art", b.titleInput.getText() + "|" + b.artistInput.getText() + "|" + b.artworkPresetDropdown.getText());
    }

    @Test
    public void pickingAStyleMovesTheHighlight() {
        open();
        List<Integer> changed = new ArrayList<>();
        // Records the start of each item-change notification, so the test sees exactly which cards
        // the adapter rebinds.
        b.stylesList.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changed.add(start);
            }
        });
        pick(2);
        // Picking card 2 rebinds only the old selection (0) and the new one (2), and updates both
        // the key and the shown style name.
        assertEquals("spark|Spark|[0, 2]", sheet.selectedIconKey + "|" + b.styleNameText.getText() + "|" + changed);
        assertEquals("0 1 2*", cards());
        // Picking the card that is already selected sends no further notification and changes
        // nothing.
        pick(2);
        assertEquals("spark|Spark|[0, 2]", sheet.selectedIconKey + "|" + b.styleNameText.getText() + "|" + changed);
    }

    @Test
    public void switchShowsAndHidesTheCustomFields() {
        open();
        // Each performClick toggles the switch, and the custom fields panel follows its checked
        // state.
        b.customizeSwitch.performClick();
        assertEquals(View.VISIBLE, b.customFieldsPanel.getVisibility());
        b.customizeSwitch.performClick();
        assertEquals(View.GONE, b.customFieldsPanel.getVisibility());
    }

    String stored() {
        // Joins six stored values with '|'. A string that was never written or was removed prints
        // as "null", so the tests can tell a missing key from an empty one.
        return prefs.getBoolean("key_custom_metadata", false) + "|" + prefs.getString("key_custom_title", null) + "|"
                + prefs.getString("key_custom_artist", null) + "|" + prefs.getString("key_artwork_preset", null) + "|"
                + prefs.getString("key_custom_launcher_name", null) + "|" + prefs.getString("key_app_icon", null);
    }

    void assertAliases(String enabled) {
        PackageManager pm = main.getPackageManager();
        for (Object name : IconStyleRegistry.launcherClasses) {
            // The expected values are the PackageManager states: 0 for default, 1 for enabled and
            // 2 for disabled. A null argument means every alias must still be in its default
            // state.
            int expected = enabled == null ? 0 : name.equals(enabled) ? 1 : 2;
            assertEquals((String) name, expected, pm.getComponentEnabledSetting(new ComponentName(main, (String) name)));
        }
    }

    @Test
    public void applySavesTheSettingsSwitchesTheLauncherAndCloses() throws Exception {
        prefs.edit().putString("key_app_icon", "wave").commit();
        open();
        b.customizeSwitch.setChecked(true);
        b.titleInput.setText("My Title");
        // An empty artist is stored as "Hum", and preset text that matches no label is stored as
        // null.
        b.artistInput.setText("");
        b.artworkPresetDropdown.setText("no such preset", false);
        b.applyButton.performClick();
        assertEquals("Settings applied!", ShadowToast.getTextOfLatestToast());
        assertEquals("true|My Title|Hum|null|Hum|wave", stored());
        assertAliases(null);
        NotificationManager nm = main.getSystemService(NotificationManager.class);
        String title = null;
        // The notification title is updated asynchronously, so this polls up to 100 times, 20 ms
        // apart. Each pass calls host.idle() to deliver the service intents that apply started.
        for (int i = 0; i < 100 && !"My Title".equals(title); i++) {
            Thread.sleep(20);
            host.idle();
            title = String.valueOf(shadowOf(nm).getNotification(1001).extras.getCharSequence("android.title"));
        }
        assertEquals("My Title", title);
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SettingsBottomSheet"));

        open();
        // Position 1 is the blob style. The switch stays on from the stored flag, so the empty
        // title is saved as "Focus Audio" and the label "⬛ Minimalist Black" as the key "minimal".
        pick(1);
        b.titleInput.setText("");
        b.artworkPresetDropdown.setText("⬛ Minimalist Black", false);
        b.applyButton.performClick();
        assertEquals("true|Focus Audio|Hum|minimal|Hum|blob", stored());
        // Applying a style other than wave enables only its launcher alias and disables every
        // other alias.
        assertAliases("com.dravolin.player.LauncherBlob");
    }

    @Test
    public void pinRequestsAShortcutForTheChosenStyleOrToastsTheFallback() {
        ShortcutManager manager = main.getSystemService(ShortcutManager.class);
        ShadowShortcutManager shortcuts = shadowOf(manager);
        // Robolectric's shortcut shadow lets the test decide whether the launcher supports
        // pinning.
        shortcuts.setIsRequestPinShortcutSupported(true);
        open();
        pick(1);
        b.pinShortcutButton.performClick();
        assertEquals("Home screen shortcut 'Hum' created", ShadowToast.getTextOfLatestToast());
        List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        assertEquals("Hum", shortcut.getShortLabel().toString());
        // The pinned shortcut uses the launcher icon of the style picked at position 1.
        assertEquals(IconStyleRegistry.findStyle("blob").launcherRes, shortcut.getIcon().getResId());
        assertEquals(MainActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
        // When pinning is unsupported, the button shows a fallback toast and no second shortcut is
        // added.
        shortcuts.setIsRequestPinShortcutSupported(false);
        b.pinShortcutButton.performClick();
        assertEquals("Pinning 'Hum' to home screen...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, manager.getPinnedShortcuts().size());
    }

    @Test
    public void registryResolvesAliasesAndStylesCompareByValue() {
        String[] ids = {"default", "masculine", "feminine", "genz", "stealth", "eye", "nonsense"};
        StringBuilder resolved = new StringBuilder();
        for (String id : ids) {
            // resolveAlias maps the legacy ids default, masculine, feminine, genz and stealth to
            // wave, orbit, halo, pulse and loop. "eye" resolves to itself, and the unknown id
            // falls back to wave.
            resolved.append(IconStyleRegistry.resolveAlias(id)).append(' ').append(IconStyleRegistry.findStyle(id).styleName).append(' ');
        }
        assertEquals("wave Wave orbit Orbit halo Halo pulse Pulse loop Loop eye Eye wave Wave", resolved.toString().trim());
        assertEquals("com.dravolin.player.LauncherEye", IconStyleRegistry.findStyle("eye").aliasName);

        // The constructor arguments are, in order, id, styleName, previewRes, launcherRes and
        // aliasName, as the expected toString shows.
        HumIconStyle style = new HumIconStyle("x", "X", 1, 2, "A");
        assertEquals(style, new HumIconStyle("x", "X", 1, 2, "A"));
        assertEquals(Arrays.hashCode(new Object[]{"x", "X", 1, 2, "A"}) - 28629151, style.hashCode());
        // Changing any one of the five fields is enough to break equality.
        for (HumIconStyle other : new HumIconStyle[]{new HumIconStyle("y", "X", 1, 2, "A"), new HumIconStyle("x", "Y", 1, 2, "A"),
                new HumIconStyle("x", "X", 3, 2, "A"), new HumIconStyle("x", "X", 1, 3, "A"), new HumIconStyle("x", "X", 1, 2, "B")}) {
            assertNotEquals(style, other);
        }
        // A value of another type is never equal to a style, even a string that matches its id.
        assertNotEquals(style, "x");
        assertEquals("HumIconStyle(id=x, styleName=X, previewRes=1, launcherRes=2, aliasName=A)", style.toString());
    }
}
