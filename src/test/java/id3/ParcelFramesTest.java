/*
 * Round-trips PictureFrame and TextPair through Parcel, checks that PictureFrame parses a picture
 * block and compares by content, and that media3 MediaMetadata takes its picture as artwork.
 */
package id3;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableByteArray;

import app.parcel.TextPair;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelFramesTest {
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The reader must use exactly the bytes the writer wrote, which catches read and write
        // orders that differ.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    @Test
    public void pictureFrameParsesParcelsComparesAndFillsMetadata() {
        byte[] mime = "image/PNG".getBytes(StandardCharsets.US_ASCII);
        byte[] description = "Cövér".getBytes(StandardCharsets.UTF_8);
        // The block is ints in ByteBuffer's default big-endian order, each string preceded by its
        // byte length: 4 + 4 + 9 + 4 + 7 ("Cövér" in UTF-8) + 5 × 4 + 3 = 51.
        ByteBuffer block = ByteBuffer.allocate(51).putInt(3).putInt(mime.length).put(mime)
                .putInt(description.length).put(description).putInt(10).putInt(20).putInt(24).putInt(2)
                .putInt(3).put(new byte[] {1, 2, 3});
        PictureFrame frame = PictureFrame.parse(new ParsableByteArray(block.array()));
        // The MIME type comes back lower-cased.
        assertEquals("image/png", frame.mimeType);
        assertEquals("Cövér", frame.description);
        assertArrayEquals(new int[] {3, 10, 20, 24, 2},
                new int[] {frame.pictureType, frame.width, frame.height, frame.colorDepth, frame.colorCount});
        assertArrayEquals(new byte[] {1, 2, 3}, frame.pictureData);

        PictureFrame copy = roundTrip(frame, PictureFrame.CREATOR);
        // The copy has its own array, yet equality and hash compare by content.
        assertNotSame(frame.pictureData, copy.pictureData);
        assertEquals(frame, copy);
        assertEquals(frame.hashCode(), copy.hashCode());
        assertNotEquals(frame, new PictureFrame(3, "image/png", "Cövér", 10, 20, 24, 2, new byte[] {1, 2, 4}));
        assertNotEquals(frame, new PictureFrame(4, "image/png", "Cövér", 10, 20, 24, 2, new byte[] {1, 2, 3}));
        assertEquals(PictureFrame[].class, PictureFrame.CREATOR.newArray(1).getClass());

        // Picture type 3 becomes artworkDataType 3, and the picture bytes become artworkData.
        MediaMetadata metadata = new MediaMetadata.Builder().populateFromMetadata(new Metadata(copy)).build();
        assertArrayEquals(new byte[] {1, 2, 3}, metadata.artworkData);
        assertEquals(Integer.valueOf(3), metadata.artworkDataType);
    }

    @Test
    public void textPairParcels() {
        // A null second value survives the parcel.
        TextPair copy = roundTrip(new TextPair("first", null), TextPair.CREATOR);
        assertEquals("first", copy.first);
        assertNull(copy.second);
        assertEquals(TextPair[].class, TextPair.CREATOR.newArray(1).getClass());
    }
}
