/*
 * Holds reader state for EBML parsing (a parent stack, a varint reader, an 8-byte scratch buffer
 * and the current element's state, size, type and processor) and offers two read helpers. One
 * reads a fixed-length string and trims trailing zero bytes; the other reads a big-endian unsigned
 * integer into the shared scratch buffer.
 */
package app.ebml;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.mkv.EbmlProcessor;

import java.io.IOException;
import java.util.ArrayDeque;

public final class EbmlReader {

    public final ArrayDeque parentStack = new ArrayDeque<>();
    public final VarintReader varintReader = new VarintReader();
    public final byte[] scratch = new byte[8];
    public int elementState;
    public long elementSize;
    public int elementType;
    public EbmlProcessor trackOutput;

    // Reads a string of the given length, dropping trailing zero bytes.
    public static String readString(ExtractorInput input, int length) throws IOException {
        if (length == 0) {
            return "";
        }
        byte[] bytes = new byte[length];
        input.readFully(bytes, 0, length);
        // Only trailing zeros are trimmed; for example bytes 'a','b',0,0 with length 4 give "ab",
        // while a zero in the middle is kept.
        while (length > 0) {
            if (bytes[length - 1] != 0) {
                break;
            }
            length--;
        }

        return new String(bytes, 0, length);
    }

    // Reads a big-endian unsigned integer of the given byte length.
    public final long readLong(ExtractorInput input, int length) throws IOException {
        // length must not exceed 8, the scratch size; an 8-byte value with its top bit set comes
        // back negative.
        input.readFully(this.scratch, 0, length);
        long value = 0;
        for (int index = 0; index < length; index++) {
            // Masking with 0xFF stops sign extension; bytes 0x01,0x02 give (1 << 8) | 2 = 258.
            value = (value << 8) | (((long) this.scratch[index]) & 0xFF);
        }

        return value;
    }

}
