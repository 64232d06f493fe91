package id3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame of two strings. The Parcel constructor reads them in the order writeToParcel writes
 * them.
 */
public abstract class TextFrame implements Parcelable {
    public final String first;
    public final String second;

    public TextFrame(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public TextFrame(Parcel parcel) {
        this.first = parcel.readString();
        this.second = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
    }
}
