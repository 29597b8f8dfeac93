/*
 * Stores each bitmap it receives in slot 0 of a caller-supplied array, so the caller reads the
 * result there; a later result overwrites an earlier one.
 */
package app.editor.ui;

import android.graphics.Bitmap;

import com.garlevan.videomaker.Activity.EditImageActivity;
import image.BitmapCallback;

public class BitmapHolderCallback implements BitmapCallback {
    public final Bitmap[] bitmaps;

    @Override
    public void onResult(Bitmap bitmap) {
        this.bitmaps[0] = bitmap;
    }

    public BitmapHolderCallback(EditImageActivity.ImageLoadCallback callback, Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }
}
