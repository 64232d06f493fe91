package app.ebml;

import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

public final class VarintReader {

    /**
     * Index i holds the marker bit of a value that is i + 1 bytes long.
     */
    public static final long[] lengthMasks =
            new long[] {0x80L, 0x40L, 0x20L, 0x10L, 0x8L, 0x4L, 0x2L, 0x1L};

    public final byte[] scratch = new byte[8];
    public int length;
    /**
     * 0 means the first byte is still to be read. 1 means the length is known but the remaining
     * bytes are not yet read, so a retried call resumes without rereading the first byte.
     */
    public int state;

    // Assembles a big-endian value, optionally clearing the length marker bit of the first byte.
    public static long decodeValue(byte[] bytes, int length, boolean removeLengthMask) {
        long byteValue = (long)bytes[0] & 0xffL;

        if (removeLengthMask) {
            // Two-byte example: 0x52 0x34 with the 0x40 marker cleared gives 0x1234.
            byteValue &= ~lengthMasks[length-1];
        }

        for (int index = 1; index < length; index += 1) {
            byteValue = (byteValue << 8) | (bytes[index] & 0xffL);
        }

        return byteValue;
    }

    // The position of the highest set bit of the first byte gives the total length, or -1 if none is set.
    public static int lengthFromMask(int firstByte) {
        // Scanning starts at the high bit, so the first set bit wins. A first byte of 0x00 gives
        // -1.
        for (int index = 0; index < 8; index++) {
            if ((lengthMasks[index] & ((long)firstByte)) != 0) {
                return index+1;
            }
        }

        return -1;
    }

    // Returns -1 when no first byte could be read and -2 when the length exceeds maxLength.
    public final long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maxLength) throws IOException {
        if (this.state == 0) {
            // A false result leaves state at 0, so the next call starts over.
            if (!input.readFully(this.scratch, 0, 1, allowEndOfInput)) {
                return -1;
            }

            this.length = lengthFromMask(this.scratch[0] & 0xFF);

            if (this.length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            this.state = 1;
        }

        // An oversize value's remaining bytes are not consumed. Resetting state makes the next
        // call treat the following byte as a new first byte.
        if (this.length > maxLength) {
            this.state = 0;
            return -2;
        }

        if (this.length != 1) {
            input.readFully(this.scratch, 1, this.length - 1);
        }

        // State is reset before decoding, so the next call starts a fresh varint.
        this.state = 0;
        return decodeValue(this.scratch, this.length, removeLengthMask);
    }
}
