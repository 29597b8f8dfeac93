// Stand-in for android-gpuimage-plus `org.wysaid.nativePort.CGEDeformFilterWrapper`: a mesh of
// points over the image that a drag pushes along (a liquify deform), kept in Java. Its "native
// address" is a number that CGEImageHandler.setFilterWithAddres looks the wrapper up by.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CGEDeformFilterWrapper {
    static final Map<Long, CGEDeformFilterWrapper> WRAPPERS = new HashMap<>();
    static long lastAddress;

    public long address;
    public int columns;
    public int rows;
    /** x, y of each mesh point as a share of the image's width and height, row by row; null once released. */
    public float[] mesh;
    public float[] original;

    /** A mesh at rest over an image of width x height, its points stride pixels apart. */
    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        CGEDeformFilterWrapper wrapper = new CGEDeformFilterWrapper();
        wrapper.columns = Math.max(1, Math.round(width / stride));
        wrapper.rows = Math.max(1, Math.round(height / stride));
        wrapper.original = new float[(wrapper.columns + 1) * (wrapper.rows + 1) * 2];
        for (int i = 0; i < wrapper.original.length; i += 2) {
            wrapper.original[i] = (i / 2 % (wrapper.columns + 1)) / (float) wrapper.columns;
            wrapper.original[i + 1] = (i / 2 / (wrapper.columns + 1)) / (float) wrapper.rows;
        }
        wrapper.mesh = wrapper.original.clone();
        synchronized (WRAPPERS) {
            wrapper.address = ++lastAddress;
            WRAPPERS.put(wrapper.address, wrapper);
        }
        return wrapper;
    }

    static CGEDeformFilterWrapper at(long address) {
        synchronized (WRAPPERS) {
            return WRAPPERS.get(address);
        }
    }

    public long getNativeAddress() {
        return address;
    }

    /**
     * Pushes the points within radius of the start along the drag, less the farther they are. The
     * points and radius are in a canvas of width x height that shows the whole image.
     */
    public synchronized void forwardDeform(float startX, float startY, float endX, float endY, float width, float height,
                                           float radius, float intensity) {
        if (mesh == null) {
            return;
        }
        for (int i = 0; i < mesh.length; i += 2) {
            float distance = (float) Math.hypot(mesh[i] * width - startX, mesh[i + 1] * height - startY);
            if (distance < radius) {
                float weight = (1.0f - distance / radius) * intensity;
                mesh[i] += (endX - startX) / width * weight;
                mesh[i + 1] += (endY - startY) / height * weight;
            }
        }
    }

    /**
     * The image drawn through the mesh: each pixel shows the image from where the mesh moved it
     * from, the shift taken between the four nearest points. At rest, the image itself.
     */
    public synchronized Bitmap render(Bitmap image) {
        if (mesh == null || Arrays.equals(mesh, original)) {
            return image;
        }
        int width = image.getWidth(), height = image.getHeight();
        int[] in = new int[width * height], out = new int[width * height];
        image.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float gx = (x + 0.5f) / width * columns, gy = (y + 0.5f) / height * rows;
                int column = Math.min((int) gx, columns - 1), row = Math.min((int) gy, rows - 1);
                float shiftX = 0, shiftY = 0;
                for (int corner = 0; corner < 4; corner++) {
                    int right = corner % 2, below = corner / 2;
                    int i = ((row + below) * (columns + 1) + column + right) * 2;
                    float weight = (right == 1 ? gx - column : 1 + column - gx) * (below == 1 ? gy - row : 1 + row - gy);
                    shiftX += (mesh[i] - original[i]) * weight;
                    shiftY += (mesh[i + 1] - original[i + 1]) * weight;
                }
                int fromX = Math.max(0, Math.min(width - 1, Math.round(x - shiftX * width)));
                int fromY = Math.max(0, Math.min(height - 1, Math.round(y - shiftY * height)));
                out[y * width + x] = in[fromY * width + fromX];
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    public synchronized void restore() {
        if (mesh != null) {
            mesh = original.clone();
        }
    }

    public synchronized void release(boolean releaseHandler) {
        mesh = null;
        synchronized (WRAPPERS) {
            WRAPPERS.remove(address);
        }
    }
}
