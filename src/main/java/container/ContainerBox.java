package container;

import java.util.ArrayList;
import java.util.List;

import boxes.Box;
import boxes.BoxOptions;

/**
 * A box whose content is other boxes, read from a data source between a start and an end offset.
 */
public class ContainerBox implements BoxOptions {
    public DataSource dataSource;
    public long offset;
    public long startOffset;
    public long endOffset;
    public List<Box> children = new ArrayList<>();
}
