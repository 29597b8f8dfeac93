package stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * One sticker on a StickerView: its content is drawn in its own 0..width x 0..height space and
 * placed on the view by matrix.
 */
public abstract class StickerItem {
    public boolean visible = true;
    public final Matrix matrix = new Matrix();
    public boolean verticalFlip, horizontalFlip;
    public int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in sticker space; matrix, flips and visibility are applied by draw().
     */
    public abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(horizontalFlip ? -1f : 1f, verticalFlip ? -1f : 1f, getWidth() / 2f, getHeight() / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Corners in view space: top-left, top-right, bottom-left, bottom-right as x,y pairs.
     */
    public float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        float[] points = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
