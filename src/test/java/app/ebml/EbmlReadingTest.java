/*
 * Robolectric tests that feed fixed byte arrays through the EBML readers. They check decoded
 * varints, strings and big-endian longs, including end-of-input, oversize and invalid cases.
 */
package app.ebml;

import static org.junit.Assert.*;

import android.net.Uri;

import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;

import java.io.EOFException;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EbmlReadingTest {
    /**
     * Takes ints so that bytes of 0x80 and above need no cast; each value is truncated to a byte.
     */
    static ExtractorInput input(int... values) throws IOException {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        ByteArrayDataSource source = new ByteArrayDataSource(bytes);
        source.open(new DataSpec(Uri.EMPTY));
        return new DefaultExtractorInput(source, 0, bytes.length);
    }

    @Test
    public void varintsOfEachLength() throws IOException {
        VarintReader reader = new VarintReader();
        ExtractorInput in = input(0x81, 0x52, 0x34, 0x52, 0x34, 1, 2, 3, 4, 5, 6, 7, 8, 0x10, 1, 2, 3);
        // Byte 0x81 is a one-byte varint; dropping its marker bit leaves 1.
        assertEquals(1, reader.readVarint(in, false, true, 8));
        assertEquals(0x1234, reader.readVarint(in, false, true, 8));
        // With the third argument false the length marker is kept, so 0x52 0x34 reads as 0x5234
        // rather than 0x1234.
        assertEquals(0x5234, reader.readVarint(in, false, false, 8));
        // A leading 0x01 marks an eight-byte varint, and the marker is dropped from 01 02 through
        // 08.
        assertEquals(0x0002030405060708L, reader.readVarint(in, false, true, 8));
        assertEquals(0x10010203, reader.readVarint(in, false, false, 4));
        // The input is now used up. Allowing end of input gives -1, while the next call, which
        // does not allow it, must throw EOFException.
        assertEquals(-1, reader.readVarint(in, true, true, 8));
        try {
            reader.readVarint(in, false, true, 8);
            fail();
        } catch (EOFException expected) {
        }
    }

    @Test
    public void oversizeAndInvalidVarints() throws IOException {
        VarintReader reader = new VarintReader();
        ExtractorInput in = input(0x20, 1, 2, 0x82);
        // 0x20 announces three bytes, over the limit of two, so -2 is returned. Only that first
        // byte is consumed, as the skip of the next two bytes shows.
        assertEquals(-2, reader.readVarint(in, false, true, 2));
        in.skipFully(2);
        assertEquals(2, reader.readVarint(in, false, true, 2));
        try {
            // A zero first byte carries no length marker within eight bytes.
            reader.readVarint(input(0, 1), false, true, 8);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void stringsAndLongs() throws IOException {
        // Zero bytes at the end of the string are dropped.
        assertEquals("ab", EbmlReader.readString(input('a', 'b', 0, 0), 4));
        assertEquals("", EbmlReader.readString(input(0, 0), 2));
        assertEquals("", EbmlReader.readString(input(7), 0));
        EbmlReader reader = new EbmlReader();
        ExtractorInput in = input(1, 2, 0x80, 0, 0, 0, 0, 0, 0, 1);
        assertEquals(258, reader.readLong(in, 2));
        // 0x80 sets the sign bit, so the eight bytes read straight into a negative long.
        assertEquals(Long.MIN_VALUE + 1, reader.readLong(in, 8));
    }
}
