// Stand-in for the release step of android-gpuimage-plus' ImageGLSurfaceView: frees the view's
// image handler.
package org.wysaid.view;

public class GlReleaseRunnable implements Runnable {
    public final ImageGLSurfaceView view;

    public GlReleaseRunnable(ImageGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.imageHandler != null) {
            view.imageHandler.release();
            view.imageHandler = null;
        }
    }
}
