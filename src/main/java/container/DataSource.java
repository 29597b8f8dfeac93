package container;

import java.nio.ByteBuffer;

/**
 * The bytes boxes are parsed from, held in a buffer; the buffer's position is the read position.
 */
public class DataSource {
    public final ByteBuffer buffer;

    public DataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public long position() {
        return buffer.position();
    }

    public void setPosition(long position) {
        buffer.position((int) position);
    }

    /**
     * Copies as many bytes as the target has room for and returns their count, or -1 when no byte
     * is left.
     */
    public int read(ByteBuffer target) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        int count = Math.min(target.remaining(), buffer.remaining());
        ByteBuffer part = buffer.slice();
        part.limit(count);
        target.put(part);
        buffer.position(buffer.position() + count);
        return count;
    }
}
