/*
 * Represents an ID3 picture entry as Media3 metadata. parse reads the fields from a
 * ParsableByteArray in fixed order: the picture type, a length-prefixed MIME type, a
 * length-prefixed description, four ints of size and colour data, and length-prefixed image bytes.
 * The Parcel constructor and writeToParcel move the same fields in the same order.
 * populateMediaMetadata passes the image bytes and type to a MediaMetadata.Builder as artwork.
 */
package id3;

import app.creator.ParcelCreatorFactory;
import app.text.TextFormatter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;

import com.google.common.base.Charsets;

import java.util.Arrays;


public final class PictureFrame implements Metadata.Entry {
    public static final Parcelable.Creator<PictureFrame> CREATOR = new ParcelCreatorFactory(21);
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
     * Reads in exactly the order writeToParcel writes; changing one side alone shifts and corrupts
     * every field after the change.
     */
    public PictureFrame(Parcel parcel) {
        this.pictureType = parcel.readInt();
        String readString = parcel.readString();
        this.mimeType = readString;
        this.description = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.colorDepth = parcel.readInt();
        this.colorCount = parcel.readInt();
        this.pictureData = parcel.createByteArray();
    }

    public static PictureFrame parse(ParsableByteArray data) {
        // Each readInt consumes four big-endian bytes, and each length prefix counts bytes, not
        // characters.
        int pictureType = data.readInt();
        // The MIME text is decoded as US-ASCII and normalized, while the description is decoded
        // as UTF-8.
        String mimeType = MimeTypes.normalizeMimeType(data.readString(data.readInt(), Charsets.US_ASCII));
        String description = data.readString(data.readInt(), Charsets.UTF_8);
        int width = data.readInt();
        int height = data.readInt();
        int colorDepth = data.readInt();
        int colorCount = data.readInt();
        int pictureDataLength = data.readInt();
        // A negative length from readInt() makes this allocation throw NegativeArraySizeException.
        byte[] pictureData = new byte[pictureDataLength];
        // Takes exactly the declared number of bytes, which comes from the data itself rather than
        // from what remains in the buffer.
        data.readBytes(pictureData, 0, pictureDataLength);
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
                    // Image bytes are compared by content, so two frames parsed from identical
                    // data are equal even though they hold separate arrays.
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
        // Uses the 31-multiplier pattern seeded with 527, which is 17*31, so equal frames hash
        // alike. Example: pictureType 3 gives the seed (3+527)*31 = 16430 before combineHash mixes
        // in the MIME type and description.
        return Arrays.hashCode(this.pictureData) + ((((((((TextFormatter.combineHash(this.description, TextFormatter.combineHash(this.mimeType, (this.pictureType + 527) * 31, 31), 31) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31) + this.colorCount) * 31);
    }

    @Override
    public final String toString() {
        // Only the MIME type and description are shown; the dimensions and image bytes are left
        // out.
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }

    @Override
    public final void populateMediaMetadata(MediaMetadata.Builder target) {
        // maybeSetArtworkData decides, from the picture type, whether these bytes replace artwork
        // already set on the builder.
        target.maybeSetArtworkData(this.pictureData, this.pictureType);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.pictureType);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.description);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.colorDepth);
        parcel.writeInt(this.colorCount);
        // writeByteArray writes a length and then the bytes, which createByteArray reads back as a
        // new array.
        parcel.writeByteArray(this.pictureData);
    }
}
