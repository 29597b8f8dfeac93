package app.util;

public class MathUtils {

    /** The value at fraction between start (0) and end (1). */
    public static int lerp(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
