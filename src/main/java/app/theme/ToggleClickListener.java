/*
 * Checked-change listener whose action depends on kind. With 0 it shows or hides the custom fields
 * panel of an IconSettingsFragment held in target. With any other value it forwards the event to
 * the listener stored inside the Chip held in target.
 */
package app.theme;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import databinding.sheet.ActivityBinding;

import util.Checks;

public final class ToggleClickListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Must be an IconSettingsFragment when kind is 0 and a Chip otherwise; the casts below throw
     * ClassCastException on any other type.
     */
    public final Object target;

    public ToggleClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                IconSettingsFragment iconSettingsFragment = (IconSettingsFragment) this.target;
                Checks.checkParameter(iconSettingsFragment, "this$0");
                ActivityBinding activityBinding = iconSettingsFragment.binding;
                // Fires only while the fragment's view exists; after onDestroyView binding is null
                // and checkNotNull fails.
                Checks.checkNotNull(activityBinding);
                activityBinding.customFieldsPanel.setVisibility(z ? View.VISIBLE : View.GONE);
                return;
            default:
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chipListener((Chip) this.target);
                // A null result, either because no listener is set or because the field lookup
                // failed, drops the event silently.
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
        }
    }

    // The chip keeps the listener its user set in a private field, with no getter.
    private static CompoundButton.OnCheckedChangeListener chipListener(Chip chip) {
        try {
            java.lang.reflect.Field field = Chip.class.getDeclaredField("onCheckedChangeListener");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
