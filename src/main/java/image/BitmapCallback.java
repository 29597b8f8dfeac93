package image;

import android.graphics.Bitmap;

/**
 * Receives a bitmap produced asynchronously (e.g. the result of the GL image view).
 */
public interface BitmapCallback {
    void onResult(Bitmap bitmap);
}
