/*
 * Sorts File objects newest first by comparing the second file's last-modified time with the
 * first's: times 200 and 100 give -1, so the newer file comes first.
 */
package app.gallery2;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

public final class NewestVideoFirstComparator implements Comparator {
    public static final NewestVideoFirstComparator newestFirst = new NewestVideoFirstComparator();

    @Override
    public final int compare(Object f1, Object f2) {
        File first = (File) f1;
        File second = (File) f2;
        ArrayList<String> videoPaths = VideoListFragment.videoPaths;
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
