/*
 * A circular handle drawn centred on a given point. draw records that point, so contains hit-tests
 * wherever the handle was last drawn. iconEvent holds the action StickerView forwards touches to.
 */
package stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import stickeraction.IconTouchAction;

/**
 * Handle drawn at one corner of the selected sticker. gravity: 0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right; tag names the action ("ZOOM", "DELETE").
 */
public class StickerIcon {
    public static final float RADIUS = 30f;

    public final Drawable drawable;
    public final int gravity;
    public final String tag;
    public IconTouchAction iconEvent;
    public float x, y;

    public StickerIcon(Drawable drawable, int gravity, String tag) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.tag = tag;
    }

    public void draw(Canvas canvas, float x, float y) {
        this.x = x;
        this.y = y;
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }

    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        // Compares squared distance with 2·RADIUS², so the hit circle has a radius of about 42 px,
        // wider than the 60 px square drawn. Before the first draw, x and y are 0.
        return dx * dx + dy * dy <= RADIUS * RADIUS * 2f;
    }
}
