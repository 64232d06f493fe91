/*
 * One creator class serves three parcelable types, and the kind given at construction picks both
 * the object read from a parcel and the element type of new arrays. Both methods switch on the
 * same cases, so the array type matches the object type for every kind.
 */
package app.creator;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TextPair;

import id3.PictureFrame;

import ui.widget.ScrollSavedState;

/**
 * The Parcelable.Creator of the app's parcelable types, chosen by kind: 7 ScrollSavedState,
 * 15 TextPair, 21 PictureFrame.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Any kind other than 7 or 15, not only 21, reads a PictureFrame.
        switch (this.kind) {
            case 7:
                return new ScrollSavedState(parcel);
            case 15:
                return new TextPair(parcel);
            default:
                return new PictureFrame(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Same choice as createFromParcel, with the same PictureFrame fallback.
        switch (this.kind) {
            case 7:
                return new ScrollSavedState[size];
            case 15:
                return new TextPair[size];
            default:
                return new PictureFrame[size];
        }
    }
}
