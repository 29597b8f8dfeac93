/*
 * Callback that stores the delivered bitmap in slot zero of the array given at construction, so
 * the caller reads it back there; the owner argument is ignored.
 */
package app.editor.ui;

import android.graphics.Bitmap;

import com.garlevan.videomaker.Activity.EditImageActivity;

import image.BitmapCallback;

public class BitmapResultHolder implements BitmapCallback {
    public final Bitmap[] result;

    public BitmapResultHolder(EditImageActivity.ResultOwner resultOwner, Bitmap[] bitmaps) {
        this.result = bitmaps;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        this.result[0] = bitmap;
    }
}
