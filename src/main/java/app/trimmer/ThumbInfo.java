/*
 * A mutable holder for one thumbnail: its index, size, offset, x and y position, and bitmap.
 */
package app.trimmer;

import android.graphics.Bitmap;

public class ThumbInfo {

    public int index;
    public int size;
    public float offset;
    public float x = 0.0F;
    public float y = 0.0F;
    public Bitmap bitmap;

}
