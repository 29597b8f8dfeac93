package filters;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo filter helpers.
 */
public class FilterUtils {

    /** A blurred copy: shrunk to an eighth and scaled back up with filtering. */
    public static Bitmap blurBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        small.recycle();
        return blurred;
    }

    /** The photo filters: colour adjustments in the GPU image library's config language. */
    public static List<FilterBean> getFilterList() {
        return list(new String[][]{
                {"Original", ""},
                {"Bright", "@adjust brightness 0.15"},
                {"Vivid", "@adjust saturation 1.5 @adjust contrast 1.15"},
                {"Mono", "@adjust saturation 0"},
                {"Fade", "@adjust contrast 0.75 @adjust brightness 0.1"},
                {"Dark", "@adjust brightness -0.15 @adjust contrast 1.2"},
                {"Muted", "@adjust saturation 0.5"},
                {"Punch", "@adjust contrast 1.4 @adjust saturation 1.2"}});
    }

    /** The overlays: light and tone effects laid over the photo. */
    public static List<FilterBean> getOverlayList() {
        return list(new String[][]{
                {"None", ""},
                {"Warm", "@adjust whitebalance 0.3 1"},
                {"Cool", "@adjust whitebalance -0.3 1"},
                {"Glow", "@adjust exposure 0.4"},
                {"Shade", "@adjust exposure -0.4"},
                {"Vignette", "@vignette 0.1 0.9"}});
    }

    static List<FilterBean> list(String[][] entries) {
        List<FilterBean> filters = new ArrayList<>();
        for (String[] entry : entries) {
            FilterBean bean = new FilterBean();
            bean.name = entry[0];
            bean.config = entry[1];
            filters.add(bean);
        }
        return filters;
    }

    /** A named filter of the GPU image library (its config string). */
    public static class FilterBean {
        public String name;
        public String config;
    }
}
