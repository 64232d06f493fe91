/*
 * Plain holder for the settings sheet's twelve views. The constructor stores each argument in the
 * final field of the same name, with no lookups or null checks, and getRoot hands back the root
 * scroll view.
 */
package databinding.sheet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of the settings sheet (layout fragment_icon_settings).
 */
public final class ActivityBinding {
    /**
     * Typed as NestedScrollView here; getRoot exposes the same object as a plain View.
     */
    public final NestedScrollView root;
    public final MaterialAutoCompleteTextView artworkPresetDropdown;
    public final MaterialButton pinShortcutButton;
    public final MaterialButton applyButton;
    public final TextInputEditText titleInput;
    public final TextInputEditText artistInput;
    public final TextInputLayout titleLayout;
    public final LinearLayout customFieldsPanel;
    public final RecyclerView stylesList;
    public final MaterialSwitch customizeSwitch;
    public final TextView launcherNameText;
    public final TextView styleNameText;

    /**
     * Arguments come in field order, and several share a type: the two MaterialButtons, the two
     * TextInputEditTexts and the two TextViews. A swap among them compiles but binds the wrong
     * views.
     */
    public ActivityBinding(NestedScrollView root, MaterialAutoCompleteTextView artworkPresetDropdown,
            MaterialButton pinShortcutButton, MaterialButton applyButton, TextInputEditText titleInput,
            TextInputEditText artistInput, TextInputLayout titleLayout, LinearLayout customFieldsPanel,
            RecyclerView stylesList, MaterialSwitch customizeSwitch, TextView launcherNameText,
            TextView styleNameText) {
        this.root = root;
        this.artworkPresetDropdown = artworkPresetDropdown;
        this.pinShortcutButton = pinShortcutButton;
        this.applyButton = applyButton;
        this.titleInput = titleInput;
        this.artistInput = artistInput;
        this.titleLayout = titleLayout;
        this.customFieldsPanel = customFieldsPanel;
        this.stylesList = stylesList;
        this.customizeSwitch = customizeSwitch;
        this.launcherNameText = launcherNameText;
        this.styleNameText = styleNameText;
    }

    /**
     * Returns the root widened to View; callers that need the NestedScrollView API read the root
     * field instead.
     */
    public View getRoot() {
        return this.root;
    }
}
