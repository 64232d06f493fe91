/*
 * Pairs two strings on top of TextFrame, and an instance can be rebuilt from a Parcel through the
 * CREATOR made by ParcelCreatorFactory.
 */
package app.parcel;

import id3.TextFrame;

import app.creator.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextPair extends TextFrame {
    public static final Parcelable.Creator<TextPair> CREATOR = new ParcelCreatorFactory(15);

    public TextPair(Parcel parcel) {
        super(parcel);
    }

    public TextPair(String first, String second) {
        super(first, second);
    }
}
