/*
 * Sorts gallery buckets alphabetically by name without regard to case, through one shared
 * stateless instance.
 */
package video.editor;

import java.util.Comparator;

import model.MediaBucket;

/**
 * Orders gallery buckets by name, ignoring case.
 */
public class IgnoreCaseComparator implements Comparator<MediaBucket> {
    public static final IgnoreCaseComparator instance = new IgnoreCaseComparator();

    @Override
    public int compare(MediaBucket first, MediaBucket second) {
        return first.name.compareToIgnoreCase(second.name);
    }
}
