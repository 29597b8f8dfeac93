package util;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small text, view and drawing helpers shared across the app.
 */
public class StringUtils {

    /** Shows value followed by suffix, e.g. 40 and "%" give "40%". */
    public static void setValueText(int value, String suffix, TextView textView) {
        textView.setText(value + suffix);
    }

    public static void setProgressText(int value, String suffix, TextView textView) {
        setValueText(value, suffix, textView);
    }

    public static void setNumberText(int value, String suffix, TextView textView) {
        setValueText(value, suffix, textView);
    }

    /** A new builder holding start. */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder createBuilder(String start) {
        return builder(start);
    }

    /** Appends the four parts in order. */
    public static void toStringBuilder(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** Appends value and end, and returns the whole text. */
    public static String finishBuilder(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String format(String message, int value) {
        return message + value;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /** Inflates a layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static Paint createPaint(int color, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    /** The size at step of frameCount steps that grow from 0 to size / divisor. */
    public static float stepSize(float frameCount, float divisor, float size, float step) {
        return size / divisor / frameCount * step;
    }

    /** A path from (x1, y1) to (x2, y2). */
    public static Path createLinePath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    /** Ends a shape: lines to (x1, y1) and (x2, y2), then closes it. */
    public static void addLines(Path path, float x1, float y1, float x2, float y2) {
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.close();
    }
}
