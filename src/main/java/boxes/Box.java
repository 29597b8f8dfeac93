package boxes;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.mp4.BoxFactory;
import container.DataSource;

/**
 * One box of an ISO media (mp4) file: a four-character type, the container it sits in, and the
 * parsing of its content.
 */
public interface Box {
    String getType();

    void setParent(BoxOptions parent);

    /**
     * Reads the box's content, contentSize bytes that follow the already read header, from the
     * data source; child boxes are made with the factory.
     */
    void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxFactory factory)
            throws IOException;
}
