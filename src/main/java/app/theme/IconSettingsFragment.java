/*
 * Sheet dialog for picking a launcher icon style, toggling and editing a custom title and artist,
 * and choosing an artwork preset. onCreateView inflates the layout and builds binding.
 * onViewCreated then creates the SettingsStore, loads the saved values into the views and attaches
 * the listeners. After that, ActionClickListener, ToggleClickListener and StyleAdapter read and
 * write this fragment's public fields directly. binding is non-null only between onCreateView and
 * onDestroyView, and every listener relies on that.
 */
package app.theme;

import callbacks.PlaybackAction;

import functions.Action;

import lambdas.ConsumerLambda;

import sheets.SheetDialogFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icon.IconStyleRegistry;
import app.icon.HumIconStyle;
import app.icon.SettingsStore;

import com.dravolin.player.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import databinding.sheet.ActivityBinding;

import viewbinding.ViewBinder;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

import util.Checks;

public final class IconSettingsFragment extends SheetDialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep views alive
     * after they are destroyed.
     */
    public ActivityBinding binding;
    /**
     * Only assigned in onViewCreated; every read is guarded by a check that throws if it is still
     * null.
     */
    public SettingsStore settings;
    /**
     * The PlaybackAction passed to the constructor, run by ActionClickListener after settings are
     * saved.
     */
    public final Action host;
    /**
     * Starts as "blob" and is replaced in onViewCreated by the saved icon key. The style list's
     * callback then changes it, and the save and pin actions read it.
     */
    public String selectedIconKey;
    /**
     * Display texts for the artwork dropdown, paired index by index with keys. For example,
     * labels[1] pairs with "brave". Both lists must keep the same length and order because the
     * translation between them is by index.
     */
    public final List<String> labels = CollectionsKt.listOf(new String[]{"🎵 Original Album Art", "🔥 Neon Coral Glow", "⚡ Cyan Titanium", "⬛ Minimalist Black"});
    public final List<String> keys = CollectionsKt.listOf(new String[]{"default", "brave", "cyberpunk", "minimal"});

    public IconSettingsFragment(PlaybackAction playbackAction) {
        this.host = playbackAction;
        this.selectedIconKey = "blob";
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Checks.checkParameter(layoutInflater, "inflater");
        // attachToRoot is false because the dialog, not this call, adds the view to its parent.
        View root = layoutInflater.inflate(R.layout.fragment_icon_settings, viewGroup, false);
        // i holds the id being looked up at each step, so when a lookup returns null the exception
        // can name that exact view.
        int i = R.id.btnApply;
        MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView) ViewBinder.findChild(root, R.id.btnApply);
        if (materialAutoCompleteTextView != null) {
            i = R.id.btnPinShortcut;
            MaterialButton pinShortcutButton = (MaterialButton) ViewBinder.findChild(root, R.id.btnPinShortcut);
            if (pinShortcutButton != null) {
                i = R.id.btnSave;
                MaterialButton saveButton = (MaterialButton) ViewBinder.findChild(root, R.id.btnSave);
                if (saveButton != null) {
                    i = R.id.editTextCustomTitle;
                    TextInputEditText titleInput = (TextInputEditText) ViewBinder.findChild(root, R.id.editTextCustomTitle);
                    if (titleInput != null) {
                        i = R.id.editTextCustomArtist;
                        TextInputEditText artistInput = (TextInputEditText) ViewBinder.findChild(root, R.id.editTextCustomArtist);
                        if (artistInput != null) {
                            i = R.id.layoutCustomHeader;
                            // The header layout is only checked for presence and is not kept in
                            // the binding.
                            if (((LinearLayout) ViewBinder.findChild(root, R.id.layoutCustomHeader)) != null) {
                                i = R.id.layoutCustomTitle;
                                TextInputLayout textInputLayout = (TextInputLayout) ViewBinder.findChild(root, R.id.layoutCustomTitle);
                                if (textInputLayout != null) {
                                    i = R.id.panelCustomFields;
                                    LinearLayout linearLayout = (LinearLayout) ViewBinder.findChild(root, R.id.panelCustomFields);
                                    if (linearLayout != null) {
                                        i = R.id.recyclerViewStyles;
                                        RecyclerView recyclerView = (RecyclerView) ViewBinder.findChild(root, R.id.recyclerViewStyles);
                                        if (recyclerView != null) {
                                            i = R.id.switchCustomize;
                                            MaterialSwitch materialSwitch = (MaterialSwitch) ViewBinder.findChild(root, R.id.switchCustomize);
                                            if (materialSwitch != null) {
                                                i = R.id.txtStyleLabel;
                                                TextView styleLabel = (TextView) ViewBinder.findChild(root, R.id.txtStyleLabel);
                                                if (styleLabel != null) {
                                                    i = R.id.txtThemeName;
                                                    TextView themeName = (TextView) ViewBinder.findChild(root, R.id.txtThemeName);
                                                    if (themeName != null) {
                                                        this.binding = new ActivityBinding((NestedScrollView) root, materialAutoCompleteTextView, pinShortcutButton, saveButton, titleInput, artistInput, textInputLayout, linearLayout, recyclerView, materialSwitch, styleLabel, themeName);
                                                        NestedScrollView nestedScrollView = (NestedScrollView) root;
                                                        Checks.checkExpression(nestedScrollView, "getRoot(...)");
                                                        return nestedScrollView;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the id left in i into its full
        // resource name for the message.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view) {
        Checks.checkParameter(view, "view");
        Context context = requireContext();
        // A new SettingsStore is created each time the view is created, and it replaces any
        // earlier one.
        SettingsStore settingsStore = new SettingsStore(context);
        this.settings = settingsStore;
        String savedIcon = settingsStore.prefs.getString("key_app_icon", "default");
        // The saved key passes through IconStyleRegistry.resolveAlias before use, with "default"
        // used when nothing was saved.
        this.selectedIconKey = IconStyleRegistry.resolveAlias(savedIcon != null ? savedIcon : "default");
        ActivityBinding activityBinding = this.binding;
        Checks.checkNotNull(activityBinding);
        activityBinding.launcherNameText.setText("Hum");
        ActivityBinding activityBinding2 = this.binding;
        Checks.checkNotNull(activityBinding2);
        TextView textView = activityBinding2.styleNameText;
        String str2 = this.selectedIconKey;
        Checks.checkParameter(str2, "key");
        textView.setText(IconStyleRegistry.findStyle(str2).styleName);
        String str3 = this.selectedIconKey;
        // This is the listener that StyleAdapter's click handler calls with the picked
        // HumIconStyle.
        ConsumerLambda consumerLambda = new ConsumerLambda(1, this);
        StyleAdapter styleAdapter = new StyleAdapter(str3, consumerLambda);
        ActivityBinding activityBinding3 = this.binding;
        Checks.checkNotNull(activityBinding3);
        // A horizontal list, not reversed.
        activityBinding3.stylesList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        ActivityBinding activityBinding4 = this.binding;
        Checks.checkNotNull(activityBinding4);
        activityBinding4.stylesList.setAdapter(styleAdapter);
        ActivityBinding activityBinding5 = this.binding;
        Checks.checkNotNull(activityBinding5);
        // Item updates do not change the list's own size, so RecyclerView can skip remeasuring
        // itself on each change.
        activityBinding5.stylesList.setHasFixedSize(true);
        // Scroll the list to the currently selected style.
        Iterator<HumIconStyle> it = IconStyleRegistry.styles.iterator();
        // The loop leaves the selected style's position in i, or -1 when no style has that id.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (Checks.areEqual(it.next().id, this.selectedIconKey)) {
                break;
            } else {
                i++;
            }
        }
        // Position 0 is already in view, and -1 means the key is not in the registry, so only
        // positive positions are scrolled to.
        if (i > 0) {
            ActivityBinding activityBinding6 = this.binding;
            Checks.checkNotNull(activityBinding6);
            activityBinding6.stylesList.scrollToPosition(i);
        }
        ActivityBinding activityBinding7 = this.binding;
        Checks.checkNotNull(activityBinding7);
        // Action 1 selects the pin-shortcut path of ActionClickListener.
        activityBinding7.pinShortcutButton.setOnClickListener(new ActionClickListener(this, 1));
        ActivityBinding activityBinding8 = this.binding;
        Checks.checkNotNull(activityBinding8);
        MaterialSwitch materialSwitch = activityBinding8.customizeSwitch;
        SettingsStore settingsStore2 = this.settings;
        if (settingsStore2 == null) {
            Checks.throwUninitialized("settings");
            throw null;
        }
        // The switch is set before its listener is attached further down, so this does not fire
        // ToggleClickListener. That is why the panel's visibility is set by hand on the next step.
        materialSwitch.setChecked(settingsStore2.prefs.getBoolean("key_custom_metadata", false));
        ActivityBinding activityBinding9 = this.binding;
        Checks.checkNotNull(activityBinding9);
        SettingsStore settingsStore3 = this.settings;
        if (settingsStore3 == null) {
            Checks.throwUninitialized("settings");
            throw null;
        }
        activityBinding9.customFieldsPanel.setVisibility(settingsStore3.prefs.getBoolean("key_custom_metadata", false) ? View.VISIBLE : View.GONE);
        ActivityBinding activityBinding10 = this.binding;
        Checks.checkNotNull(activityBinding10);
        TextInputEditText textInputEditText = activityBinding10.titleInput;
        SettingsStore settingsStore4 = this.settings;
        if (settingsStore4 == null) {
            Checks.throwUninitialized("settings");
            throw null;
        }
        // A missing title shows "Focus Mode", while a stored empty string shows "Focus Audio".
        String string = settingsStore4.prefs.getString("key_custom_title", "Focus Mode");
        if (string == null) {
            string = "Focus Mode";
        }
        if (string.length() == 0) {
            string = "Focus Audio";
        }
        textInputEditText.setText(string);
        ActivityBinding activityBinding11 = this.binding;
        Checks.checkNotNull(activityBinding11);
        TextInputEditText textInputEditText2 = activityBinding11.artistInput;
        SettingsStore settingsStore5 = this.settings;
        if (settingsStore5 == null) {
            Checks.throwUninitialized("settings");
            throw null;
        }
        // A missing artist shows "Ambient Audio", while a stored empty string shows "Hum".
        String string2 = settingsStore5.prefs.getString("key_custom_artist", "Ambient Audio");
        String str4 = string2 != null ? string2 : "Ambient Audio";
        if (str4.length() == 0) {
            str4 = "Hum";
        }
        textInputEditText2.setText(str4);
        ActivityBinding activityBinding12 = this.binding;
        Checks.checkNotNull(activityBinding12);
        // Kind 0 makes ToggleClickListener show or hide the custom fields panel when the switch
        // changes.
        activityBinding12.customizeSwitch.setOnCheckedChangeListener(new ToggleClickListener(0, this));
        ArrayAdapter arrayAdapter = new ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, this.labels);
        ActivityBinding activityBinding13 = this.binding;
        Checks.checkNotNull(activityBinding13);
        activityBinding13.artworkPresetDropdown.setAdapter(arrayAdapter);
        SettingsStore settingsStore6 = this.settings;
        if (settingsStore6 == null) {
            Checks.throwUninitialized("settings");
            throw null;
        }
        String artworkPreset = settingsStore6.getArtworkPreset();
        // The saved preset key is turned into a label position; an unknown key selects the first
        // label, "🎵 Original Album Art".
        int index = this.keys.indexOf(artworkPreset);
        if (index < 0) {
            index = 0;
        }
        ActivityBinding activityBinding14 = this.binding;
        Checks.checkNotNull(activityBinding14);
        // Passing false as the filter flag sets the text without filtering the dropdown list or
        // opening it.
        activityBinding14.artworkPresetDropdown.setText(this.labels.get(index), false);
        ActivityBinding activityBinding15 = this.binding;
        Checks.checkNotNull(activityBinding15);
        // Action 0 selects the save path of ActionClickListener.
        activityBinding15.applyButton.setOnClickListener(new ActionClickListener(this, 0));
    }
}
