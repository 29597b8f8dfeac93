/*
 * Plain holder: path is the folder's absolute directory, and images holds its items in cursor
 * order.
 */
package app.gallery2;

import java.util.ArrayList;

public class VideoFolder {
    public String path;
    public ArrayList<ImageItem> images;
}
