/*
 * Holds one launcher icon style as an immutable value: a string id, a display name, a preview
 * drawable resource, a launcher mipmap resource and an activity-alias class name. Equality,
 * hashing and toString all cover the same five fields, so two instances built from equal values
 * compare equal and hash alike.
 */
package app.icon;

import app.text.TextFormatter;
import app.util.CoreUtils;

public final class HumIconStyle {

    public final String aliasName;

    public final String id;

    public final int launcherRes;

    public final int previewRes;

    public final String styleName;

    public HumIconStyle(String id, String styleName, int previewRes, int launcherRes, String aliasName) {
        this.id = id;
        this.styleName = styleName;
        this.previewRes = previewRes;
        this.launcherRes = launcherRes;
        this.aliasName = aliasName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HumIconStyle)) {
            return false;
        }
        HumIconStyle humIconStyle = (HumIconStyle) obj;
        // Compares all five fields: the two resource ints use ==, and the three strings go through
        // CoreUtils.areEqual.
        return CoreUtils.areEqual(this.id, humIconStyle.id) && CoreUtils.areEqual(this.styleName, humIconStyle.styleName) && this.previewRes == humIconStyle.previewRes && this.launcherRes == humIconStyle.launcherRes && CoreUtils.areEqual(this.aliasName, humIconStyle.aliasName);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order id, styleName, previewRes, launcherRes, aliasName with
        // multiplier 31. The id and aliasName fields are dereferenced directly, so both must be
        // non-null to hash.
        return this.aliasName.hashCode() + ((Integer.hashCode(this.launcherRes) + ((Integer.hashCode(this.previewRes) + TextFormatter.combineHash(this.styleName, this.id.hashCode() * 31, 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HumIconStyle(id=");
        sb.append(this.id);
        sb.append(", styleName=");
        sb.append(this.styleName);
        sb.append(", previewRes=");
        sb.append(this.previewRes);
        sb.append(", launcherRes=");
        sb.append(this.launcherRes);
        sb.append(", aliasName=");
        return TextFormatter.appendAndBuild(sb, this.aliasName, ")");
    }
}
