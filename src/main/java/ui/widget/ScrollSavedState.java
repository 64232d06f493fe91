/*
 * Saved view state that carries one int scroll position through a Parcel, on top of the superclass
 * state.
 */
package ui.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ScrollSavedState extends View.BaseSavedState {
	  /**
	   * The creator must read fields in the order writeToParcel writes them: superclass state
	   * first, then scrollPosition.
	   */
	  public static final Parcelable.Creator<ScrollSavedState> CREATOR = new app.creator.ParcelCreatorFactory(7);
    public int scrollPosition;
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the superclass state, matching the order in which the Parcel constructor
        // reads it back.
        out.writeInt(this.scrollPosition);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HorizontalScrollView.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" scrollPosition=");
        sb.append(this.scrollPosition);
        sb.append('}');
        return sb.toString();
    }

    public ScrollSavedState(Parcelable superState) {
        super(superState);
    }

    public ScrollSavedState(Parcel source) {
        super(source);
        this.scrollPosition = source.readInt();
    }

}
