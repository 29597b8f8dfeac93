package app.mp4;

import java.io.IOException;

import boxes.Box;
import boxes.BoxOptions;
import container.DataSource;

/**
 * Reads the next box from a data source.
 */
public interface BoxFactory {
    Box parseBox(DataSource dataSource, BoxOptions parent) throws IOException;
}
