// Stand-in for android-gpuimage-plus `org.wysaid.nativePort.CGEImageHandler`: keeps the image and
// its filter config and draws the filtered image with a colour matrix (no native code). Of the
// config's "@..." steps, "@adjust brightness|contrast|saturation <value>" change colours; other
// steps leave the image as it is.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class CGEImageHandler {
    public Bitmap source;
    public Bitmap result;
    /** The words of each config step, e.g. {"adjust", "brightness", "0.2"}. */
    public final List<String[]> steps = new ArrayList<>();
    /** 0 shows the image unchanged, 1 the full filter. */
    public float intensity = 1.0f;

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

    public synchronized Bitmap getResultBitmap() {
        return result;
    }

    public synchronized void release() {
        source = null;
        result = null;
        steps.clear();
    }

    public void processFilters() {
        if (source == null) {
            result = null;
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        for (String[] step : steps) {
            matrix.postConcat(stepMatrix(step));
        }
        float[] values = matrix.getArray();
        float[] identity = new ColorMatrix().getArray();
        for (int i = 0; i < values.length; i++) {
            values[i] = identity[i] + (values[i] - identity[i]) * intensity;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(values));
        result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, 0, 0, paint);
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
        }
        return matrix;
    }
}
