package id3;

import Y2.g_2;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.r_2;

import i0.S_2;
import i0.U_2;
import i0.W_2;

import java.util.Arrays;

import l0.E_2;
import l0.x_2;

import u2.e_2;

/**
 * Picture data with its type, MIME type, description, dimensions and colour details. It is
 * Parcelable, and equality compares the picture bytes by content.
 */
public final class PictureFrame implements U_2 {
    public static final Parcelable.Creator<PictureFrame> CREATOR = new r_2(21);
    public final int colorCount;
    public final int colorDepth;
    public final String description;
    public final int height;
    public final String mimeType;
    public final byte[] pictureData;
    public final int pictureType;
    public final int width;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so the two methods must
     * change together.
     */
    public PictureFrame(Parcel parcel) {
        this.pictureType = parcel.readInt();
        String readString = parcel.readString();
        int i = E_2.a;
        this.mimeType = readString;
        this.description = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.colorDepth = parcel.readInt();
        this.colorCount = parcel.readInt();
        this.pictureData = parcel.createByteArray();
    }

    /**
     * Reads the fields in a fixed order: type, MIME length and text, description length and text,
     * width, height, colour depth, colour count, then data length and bytes.
     */
    public static PictureFrame parse(x_2 data) {
        int pictureType = data.g();
        // The MIME text is decoded with e_2.a and passed through W_2.k, while the description is
        // decoded with e_2.c.
        String mimeType = W_2.k(data.s(data.g(), e_2.a));
        String description = data.s(data.g(), e_2.c);
        int width = data.g();
        int height = data.g();
        int colorDepth = data.g();
        int colorCount = data.g();
        int pictureDataLength = data.g();
        // A negative length from data.g() makes this allocation throw NegativeArraySizeException.
        byte[] pictureData = new byte[pictureDataLength];
        data.e(pictureData, 0, pictureDataLength);
        return new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, pictureData);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                if (PictureFrame.class == obj.getClass()) {
                    PictureFrame pictureFrame = (PictureFrame) obj;
                    // mimeType and description must be non-null, or this comparison throws
                    // NullPointerException.
                    if (this.pictureType == pictureFrame.pictureType && this.mimeType.equals(pictureFrame.mimeType) && this.description.equals(pictureFrame.description) && this.width == pictureFrame.width && this.height == pictureFrame.height && this.colorDepth == pictureFrame.colorDepth && this.colorCount == pictureFrame.colorCount && Arrays.equals(this.pictureData, pictureFrame.pictureData)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The seed 527 is 17 × 31. With pictureType 3, the starting value is (3 + 527) × 31 =
        // 16430. The picture bytes are hashed by content, which matches Arrays.equals in equals.
        return Arrays.hashCode(this.pictureData) + ((((((((g_2.f(this.description, g_2.f(this.mimeType, (this.pictureType + 527) * 31, 31), 31) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31) + this.colorCount) * 31);
    }

    @Override
    public final String toString() {
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }

    @Override
    public final void c(S_2 target) {
        target.b(this.pictureType, this.pictureData);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This write order is the read order of the Parcel constructor.
        parcel.writeInt(this.pictureType);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.description);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.colorDepth);
        parcel.writeInt(this.colorCount);
        parcel.writeByteArray(this.pictureData);
    }
}
