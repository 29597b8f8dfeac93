/*
 * Lays out a TextStyle's text once, at construction, into a StaticLayout sized to its widest line.
 * Size, typeface, underline, shader, shadow and alignment all come from the style. Later changes
 * to the style's text or font do not reach the layout, but its padding is read again on each size
 * query and draw.
 */
package stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;

import app.shadow.TextStyle;

/**
 * Sticker showing the text of a TextStyle with its size (px), font, gradient, shadow and padding.
 */
public class TextSticker extends StickerItem {
    public final TextStyle textStyle;
    /**
     * Colour of the selection frame drawn around this sticker.
     */
    public int borderColor = Color.WHITE;
    public final StaticLayout layout;
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(Context context, TextStyle textStyle) {
        this.textStyle = textStyle;
        // Null text is laid out as an empty string, giving one empty line.
        String text = textStyle.text == null ? "" : textStyle.text;
        paint.setColor(Color.WHITE);
        // A size of zero or less falls back to 30 dp in pixels. At a density of 2, that is 60 px.
        paint.setTextSize(textStyle.textSize > 0 ? textStyle.textSize : 30 * context.getResources().getDisplayMetrics().density);
        // The bold and italic flags combine into one typeface style; both set gives BOLD|ITALIC.
        int style = (textStyle.bold ? Typeface.BOLD : 0) | (textStyle.italic ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.create(textStyle.fontFamily, style));
        paint.setUnderlineText(textStyle.underline);
        if (textStyle.shader != null) {
            paint.setShader(textStyle.shader);
        }
        if (textStyle.shadow != null && textStyle.shadow.radius > 0) {
            paint.setShadowLayer(textStyle.shadow.radius, textStyle.shadow.dx, textStyle.shadow.dy, textStyle.shadow.color);
        }
        // An alpha of 0 in the style is taken as unset and leaves the sticker at 255.
        if (textStyle.alpha > 0) {
            alpha = textStyle.alpha;
        }
        // The layout width is the widest line's measured width, rounded up and at least 1 so
        // StaticLayout gets a positive width. For lines measuring 120.3 and 80 px, the width is
        // 121.
        int width = 1;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        // Only LEFT and RIGHT map to edge alignment; any other horizontal gravity centres each
        // line within the widest line's width.
        int horizontal = textStyle.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        Layout.Alignment alignment = horizontal == Gravity.LEFT ? Layout.Alignment.ALIGN_NORMAL
                : horizontal == Gravity.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        // Padding is added around the layout, and drawContent offsets by left and top, so
        // hit-testing and the frame cover the padded box.
        return layout.getWidth() + textStyle.left + textStyle.right;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + textStyle.top + textStyle.bottom;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // The paint carries the sticker's current alpha into the layout drawing, so setAlpha takes
        // effect on the next draw.
        paint.setAlpha(alpha);
        canvas.save();
        canvas.translate(textStyle.left, textStyle.top);
        layout.draw(canvas);
        canvas.restore();
    }
}
