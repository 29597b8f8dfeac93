/*
 * Builds the root container over a DataSource. The whole content of the DataSource's buffer is
 * treated as one model spanning from the current position. The constructor records start and end
 * offsets by moving the position past that content and attaches a fresh BoxChildren as children. A
 * helper packs a four-character type string into four bytes.
 */
package app.mp4;

import container.ContainerBox;
import container.DataSource;
import logging.ClassInitLogger;

import java.io.Closeable;
import java.io.IOException;
import java.util.Objects;

public class ModelBox extends ContainerBox implements Closeable {
    static {
        ClassInitLogger.getLogger(ModelBox.class);
    }


    public ModelBox(DataSource dataSource) throws IOException {
        super();
        BoxChildren boxes = new BoxChildren();
        // The buffer's capacity is the model's length, so at position 0 with capacity 4096 the
        // model ends at offset 4096.
        long contentSize = dataSource.buffer.capacity();
        this.dataSource = dataSource;
        offset = dataSource.position();
        startOffset = offset;
        // Moving the position forward is what yields endOffset on the next line.
        dataSource.setPosition(dataSource.position() + contentSize);
        endOffset = dataSource.position();
        this.children = boxes;
    }

    /*
      Returns bytes from the specified four cc string.
     */
    public static byte[] fourCcToBytes(String type) {
        byte[] typeBytes = new byte[4];

        //typeBytes[] is initialized with 0s
        if (type == null) {
            return typeBytes;
        }

        // Only the first four characters are used and each is cut to its low 8 bits; "ab" gives
        // 'a', 'b', 0, 0.
        for (int i = 0; i < Math.min(4, type.length()); i++) {
            char charAt = type.charAt(i);
            typeBytes[i] = (byte) charAt;
        }

        return typeBytes;
    }

    @Override
    public void close() throws IOException {
        // Closing only checks the data source is set, throwing NullPointerException when it is
        // null.
        Objects.requireNonNull(dataSource);
    }

    @Override
    public String toString() {
        return "model(" + dataSource.toString() + ")";
    }


}
