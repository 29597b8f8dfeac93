package reader;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the big-endian fields of a box header from a buffer, moving its position past them.
 */
public final class BoxFields {

    public static long readUInt32(ByteBuffer buffer) {
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public static long readUInt64(ByteBuffer buffer) {
        return buffer.getLong();
    }

    /** The four-character type code, one byte per character. */
    public static String readFourCc(ByteBuffer buffer) {
        byte[] bytes = new byte[4];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
