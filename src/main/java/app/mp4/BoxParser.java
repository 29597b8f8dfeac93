/*
 * Reads one box header from a DataSource and turns it into a parsed Box. A per-thread 32-byte
 * buffer first takes the 4-byte size and the four-character type. It then takes an optional 8-byte
 * large size and an optional 16-byte user type, which are needed to compute the content size. The
 * subclass's createBox builds the Box. The box then parses its own content, with this parser
 * passed along for nested boxes. Sizes 2 to 7 yield null. End of data restores the start position
 * and throws EOFException.
 */
package app.mp4;

import boxes.Box;
import boxes.BoxOptions;
import container.DataSource;
import reader.BoxFields;

import java.io.EOFException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

public abstract class BoxParser implements BoxFactory {

    /**
     * Static, so every parser instance logs through the same logger.
     */
    public static Logger logger = Logger.getLogger(BoxParser.class.getName());
    /**
     * Each thread gets its own buffer, so parses on different threads do not overwrite each
     * other's header bytes; 32 bytes fits 8 header bytes, an 8-byte large size and a 16-byte user
     * type.
     */
    public ThreadLocal<ByteBuffer> headerBuffer = new ThreadLocal<ByteBuffer>() {
        @Override
        public ByteBuffer initialValue() {
            return ByteBuffer.allocate(32);
        }
    };

    public Box parseBox(DataSource dataSource, BoxOptions parent) throws IOException {
        // Saved so the position can be put back if no header can be read.
        long offset = dataSource.position();
        ((Buffer) headerBuffer.get()).rewind().limit(8);
        int read;

        // Repeats until one read call returns exactly 8 bytes or a negative count marks end of
        // data.
        do {
            read = dataSource.read(headerBuffer.get());
            if (read == 8) {
                ((Buffer) headerBuffer.get()).rewind();
                long size = BoxFields.readUInt32(headerBuffer.get());
                // A box cannot be shorter than its own 8-byte header; 0 and 1 are markers handled
                // below, so only 2 to 7 are rejected.
                if (size < 8 && size > 1) {
                    logger.severe("Plausibility check failed: size < 8 (size = " + size + "). Stop parsing!");
                    return null;
                } else {
                    String type = BoxFields.readFourCc(headerBuffer.get());
                    long contentSize;
                    if (size == 1) {
                        // A 64-bit size follows the type.
                        ((Buffer) headerBuffer.get()).limit(16);
                        dataSource.read(headerBuffer.get());
                        ((Buffer) headerBuffer.get()).position(8);
                        // Subtracts 16 for size, type and the large size field, so a large size of
                        // 1000 gives a content size of 984.
                        contentSize = BoxFields.readUInt64(headerBuffer.get()) - 16;
                    } else if (size == 0) {
                        // The box runs to the end of the data.
                        contentSize = dataSource.buffer.capacity() - dataSource.position();
                    } else {
                        // For a declared size of 24 the content is 16 bytes.
                        contentSize = size - 8;
                    }

                    byte[] usertype = null;
                    if ("uuid".equals(type)) {
                        ((Buffer) headerBuffer.get()).limit(headerBuffer.get().limit() + 16);
                        // The limit was raised by 16, so this read appends the user type right
                        // after the 8 or 16 header bytes already held.
                        dataSource.read(headerBuffer.get());
                        usertype = new byte[16];

                        // Copies the 16 bytes just before the current position; with a plain
                        // 8-byte header the position is 24, so bytes 8 to 23 are taken.
                        for (int i = headerBuffer.get().position() - 16; i < headerBuffer.get().position(); ++i) {
                            usertype[i - (headerBuffer.get().position() - 16)] = headerBuffer.get().get(i);
                        }

                        // The user type lies inside the declared size, so it is not part of the
                        // content.
                        contentSize -= 16;
                    }

                    // A parent that is not a Box contributes an empty parent type.
                    Box box = this.createBox(type, usertype, parent instanceof Box ? ((Box) parent).getType() : "");

                    box.setParent(parent);
                    ((Buffer) headerBuffer.get()).rewind();
                    // The rewound buffer gives the box its raw header bytes, and passing this
                    // parser lets the box parse child boxes the same way.
                    box.parse(dataSource, headerBuffer.get(), contentSize, this);
                    return box;
                }
            }
        } while (read >= 0);

        // Leaves the data source where it was before the failed attempt.
        dataSource.setPosition(offset);
        throw new EOFException();
    }

    /**
     * The result must not be null, since setParent is called on it right away.
     */
    public abstract Box createBox(String type, byte[] userType, String parentType);

}
