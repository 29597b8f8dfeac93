// Stand-in for android-gpuimage-plus `org.wysaid.nativePort.CGENativeLibrary`: filters a bitmap
// with a config the way CGEImageHandler draws it (no native code).
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    /** A new bitmap: the image through the config's filter at the given intensity (0..1). */
    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        CGEImageHandler handler = new CGEImageHandler();
        handler.setFilterWithConfig(config);
        handler.setFilterIntensity(intensity);
        handler.setBitmap(bitmap);
        return handler.getResultBitmap();
    }
}
