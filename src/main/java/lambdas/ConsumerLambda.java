package lambdas;

import app.icon.HumIconStyle;
import app.theme.IconSettingsFragment;

import functions.ValueConsumer;

/**
 * Kind 1: a style picked in the settings sheet becomes the fragment's selected icon, and its
 * name shows in the sheet.
 */
public final class ConsumerLambda implements ValueConsumer {
    public final int kind;
    public final Object target;

    public ConsumerLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        IconSettingsFragment fragment = (IconSettingsFragment) this.target;
        HumIconStyle style = (HumIconStyle) value;
        fragment.selectedIconKey = style.id;
        if (fragment.binding != null) {
            fragment.binding.styleNameText.setText(style.styleName);
        }
    }
}
