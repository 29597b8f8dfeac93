package x7;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Shared settings of the transition renderer (TransitionRenderTask): the frame count the masks
 * scale by, the per-transition state grid, the covering radius and the opaque eraser paint.
 */
public class RenderConfig {
    /** Masks reach full cover at this step; the renderer's last frame index is 21. */
    public static int frameCount = 21;
    /** Per-transition state grid, replaced before each transition. */
    public static int[][] grid = new int[22][22];
    /** Opaque fill, so that what it paints erases the previous image. */
    public static final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        eraserPaint.setColor(Color.BLACK);
        eraserPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /** Radius from the centre that covers a width x height frame: half its diagonal. */
    public static float maxRadius(int width, int height) {
        return (float) Math.sqrt((double) width * width + (double) height * height) / 2.0f;
    }
}
