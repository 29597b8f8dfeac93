/*
 * Orders File objects by modification time, newest first, through the shared stateless INSTANCE.
 */
package app.gallery2;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {

    public static final NewestFirstComparator INSTANCE = new NewestFirstComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        ArrayList<String> arrayList = ImageGalleryFragment.imagePaths;
        // The arguments are swapped: a file at time 100 compared with one at 200 gives a positive
        // result, so the 200 file sorts first.
        return Long.compare(file2.lastModified(), file.lastModified());
    }
}
