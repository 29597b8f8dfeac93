// Stand-in for android-gpuimage-plus `org.wysaid.texUtils.TextureRenderer`, only its Viewport.
package org.wysaid.texUtils;

public class TextureRenderer {

    /** The rectangle, in view pixels, that the image is drawn into. */
    public static class Viewport {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
