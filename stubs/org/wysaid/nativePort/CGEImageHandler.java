// Stand-in for android-gpuimage-plus `org.wysaid.nativePort.CGEImageHandler`: keeps the image and
// its filter config and computes the filtered image pixel by pixel (no native code). Of the
// config's "@..." steps, in order: "@adjust brightness|contrast|saturation <value>" change colours;
// "@adjust whitebalance <temperature> <tint>" warms (temperature > 0: more red, less blue) or cools,
// and scales green by tint; "@adjust exposure <value>" multiplies colours by 2^value;
// "@adjust sharpen <value>" adds value times the difference from a 3x3 blur (below 0 it blurs);
// "@vignette <low> <high>" darkens towards black between those distances from the centre (0 the
// centre, 1 a corner); "@beautify face <intensity> <width> <height>" smooths flat areas with a blur
// of radius photo width * width / height / 10, by intensity, keeping edges. Other steps leave the
// image as it is. The intensity blends the result with the image. A deform filter set by its
// address reshapes the result through its mesh (CGEDeformFilterWrapper.render) as it is read.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.List;

public class CGEImageHandler {
    public Bitmap source;
    public Bitmap result;
    /** The words of each config step, e.g. {"adjust", "brightness", "0.2"}. */
    public final List<String[]> steps = new ArrayList<>();
    /** 0 shows the image unchanged, 1 the full filter. */
    public float intensity = 1.0f;
    public CGEDeformFilterWrapper deformFilter;

    public synchronized void setBitmap(Bitmap bitmap) {
        source = bitmap;
        processFilters();
    }

    public synchronized void setFilterWithConfig(String config) {
        steps.clear();
        for (String step : (config == null ? "" : config).split("@")) {
            String[] words = step.trim().split("\\s+");
            if (!words[0].isEmpty()) {
                steps.add(words);
            }
        }
        processFilters();
    }

    public synchronized void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        processFilters();
    }

    /** Sets the value of step index, e.g. the 0.2 of "@adjust brightness 0.2". */
    public synchronized void setFilterIntensityAtIndex(float value, int index, boolean shouldProcess) {
        if (index >= 0 && index < steps.size() && steps.get(index).length > 2) {
            steps.get(index)[2] = String.valueOf(value);
        }
        if (shouldProcess) {
            processFilters();
        }
    }

    /** Sets the deform filter at the address that CGEDeformFilterWrapper.getNativeAddress gave. */
    public synchronized void setFilterWithAddres(long address) {
        deformFilter = CGEDeformFilterWrapper.at(address);
    }

    public synchronized Bitmap getResultBitmap() {
        return deformFilter == null || result == null ? result : deformFilter.render(result);
    }

    public synchronized void release() {
        source = null;
        result = null;
        deformFilter = null;
        steps.clear();
    }

    public void processFilters() {
        if (source == null) {
            result = null;
            return;
        }
        int width = source.getWidth(), height = source.getHeight();
        int[] original = new int[width * height];
        source.getPixels(original, 0, width, 0, 0, width, height);
        int[] pixels = original.clone();
        for (String[] step : steps) {
            applyStep(step, pixels, width, height);
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = blend(original[i], pixels[i], intensity);
        }
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    static void applyStep(String[] step, int[] pixels, int width, int height) {
        float[] v = new float[step.length];
        try {
            for (int i = "vignette".equals(step[0]) ? 1 : 2; i < step.length; i++) {
                v[i] = Float.parseFloat(step[i]);
            }
        } catch (NumberFormatException e) {
            return;
        }
        if (step.length > 2 && "vignette".equals(step[0])) {
            float cx = width / 2f, cy = height / 2f, corner = (float) Math.hypot(cx, cy);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    float d = (float) Math.hypot(x + 0.5f - cx, y + 0.5f - cy) / corner;
                    float dark = Math.max(0f, Math.min(1f, (d - v[1]) / Math.max(v[2] - v[1], 1e-6f)));
                    pixels[y * width + x] = blend(pixels[y * width + x], Color.BLACK, dark);
                }
            }
        } else if (step.length > 2 && "adjust".equals(step[0]) && "sharpen".equals(step[1])) {
            int[] blurred = blur(pixels, width, height, 1);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = blend(pixels[i], blurred[i], -v[2]);
            }
        } else if (step.length > 4 && "beautify".equals(step[0]) && "face".equals(step[1])) {
            int[] blurred = blur(pixels, width, height, Math.max(1, Math.round(width * v[3] / v[4] / 10f)));
            for (int i = 0; i < pixels.length; i++) {
                int a = pixels[i], b = blurred[i];
                int edge = Math.max(Math.abs(Color.red(a) - Color.red(b)),
                        Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b))));
                pixels[i] = blend(a, b, v[2] * Math.max(0f, 1f - edge / 40f));
            }
        } else {
            float[] m = stepMatrix(step).getArray();
            for (int i = 0; i < pixels.length; i++) {
                int c = pixels[i], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                pixels[i] = Color.argb(Color.alpha(c), clamp(m[0] * r + m[1] * g + m[2] * b + m[4]),
                        clamp(m[5] * r + m[6] * g + m[7] * b + m[9]), clamp(m[10] * r + m[11] * g + m[12] * b + m[14]));
            }
        }
    }

    /** Each channel of from moved the share t of the way to to (t may pass 0..1). */
    static int blend(int from, int to, float t) {
        return Color.argb(Color.alpha(from), mix(Color.red(from), Color.red(to), t),
                mix(Color.green(from), Color.green(to), t), mix(Color.blue(from), Color.blue(to), t));
    }

    static int mix(int from, int to, float t) {
        return clamp(from + (to - from) * t);
    }

    static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** A box blur of the given radius, across then down, edges repeated. */
    static int[] blur(int[] pixels, int width, int height, int radius) {
        int[] across = new int[pixels.length], out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                across[y * width + x] = average(pixels, y * width, 1, width, x, radius);
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                out[y * width + x] = average(across, x, width, height, y, radius);
            }
        }
        return out;
    }

    /** The mean colour of the line's entries at - radius .. at + radius (start, step, length). */
    static int average(int[] pixels, int start, int step, int length, int at, int radius) {
        int r = 0, g = 0, b = 0, n = 2 * radius + 1;
        for (int k = at - radius; k <= at + radius; k++) {
            int c = pixels[start + step * Math.max(0, Math.min(length - 1, k))];
            r += Color.red(c);
            g += Color.green(c);
            b += Color.blue(c);
        }
        return Color.argb(Color.alpha(pixels[start + step * at]), r / n, g / n, b / n);
    }

    public static ColorMatrix stepMatrix(String[] step) {
        ColorMatrix matrix = new ColorMatrix();
        float value;
        try {
            value = Float.parseFloat(step.length > 2 && "adjust".equals(step[0]) ? step[2] : "");
        } catch (NumberFormatException e) {
            return matrix;
        }
        if ("brightness".equals(step[1])) {
            float offset = value * 255.0f;
            matrix.set(new float[]{1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0});
        } else if ("contrast".equals(step[1])) {
            float offset = 128.0f * (1.0f - value);
            matrix.set(new float[]{value, 0, 0, 0, offset, 0, value, 0, 0, offset, 0, 0, value, 0, offset, 0, 0, 0, 1, 0});
        } else if ("saturation".equals(step[1])) {
            matrix.setSaturation(value);
        } else if ("whitebalance".equals(step[1])) {
            float tint = step.length > 3 ? Float.parseFloat(step[3]) : 1.0f;
            matrix.setScale(1.0f + value, tint, 1.0f - value, 1.0f);
        } else if ("exposure".equals(step[1])) {
            float scale = (float) Math.pow(2.0, value);
            matrix.setScale(scale, scale, scale, 1.0f);
        }
        return matrix;
    }
}
