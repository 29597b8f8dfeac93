// Stand-in for android-gpuimage-plus `org.wysaid.nativePort.CGEDeformFilterWrapper`: a mesh of
// points over the image that a drag pushes along (a liquify deform), kept in Java.
package org.wysaid.nativePort;

public class CGEDeformFilterWrapper {
    public static final int CELLS = 20;
    /** x, y of each mesh point, row by row; null until the first deform. */
    public float[] mesh;
    public float[] original;

    /** Pushes the points within radius of the start along the drag, less the farther they are. */
    public void forwardDeform(float startX, float startY, float endX, float endY, float width, float height,
                              float radius, float intensity) {
        if (mesh == null) {
            mesh = new float[(CELLS + 1) * (CELLS + 1) * 2];
            for (int i = 0; i < mesh.length; i += 2) {
                mesh[i] = width * (i / 2 % (CELLS + 1)) / CELLS;
                mesh[i + 1] = height * (i / 2 / (CELLS + 1)) / CELLS;
            }
            original = mesh.clone();
        }
        for (int i = 0; i < mesh.length; i += 2) {
            float distance = (float) Math.hypot(mesh[i] - startX, mesh[i + 1] - startY);
            if (distance < radius) {
                float weight = (1.0f - distance / radius) * intensity;
                mesh[i] += (endX - startX) * weight;
                mesh[i + 1] += (endY - startY) * weight;
            }
        }
    }

    public void restore() {
        if (original != null) {
            mesh = original.clone();
        }
    }

    public void release(boolean releaseHandler) {
        mesh = null;
        original = null;
    }
}
