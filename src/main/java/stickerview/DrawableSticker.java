/*
 * Wraps a drawable as a sticker sized by the drawable's intrinsic size. StickerItem.draw applies
 * the placement matrix and flips, then calls drawContent here.
 */
package stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Sticker showing a drawable at its intrinsic size; id tells callers which handle it is.
 */
public class DrawableSticker extends StickerItem {
    public final int id;
    public final Drawable drawable;

    public DrawableSticker(Context context, int id, Drawable drawable) {
        this.id = id;
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        // Drawables with no intrinsic size report a non-positive value, and the sticker falls back
        // to 200 px so it still has an area to scale and hit-test.
        int width = drawable.getIntrinsicWidth();
        return width > 0 ? width : 200;
    }

    @Override
    public int getHeight() {
        int height = drawable.getIntrinsicHeight();
        return height > 0 ? height : 200;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Bounds and alpha are reset on every draw, so the drawable fills exactly the size that
        // getWidth and getHeight report.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
