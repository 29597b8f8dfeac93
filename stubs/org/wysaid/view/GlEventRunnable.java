// Stand-in for the event wrapper of android-gpuimage-plus' ImageGLSurfaceView: runs an event for
// the view and then, if asked, redraws the view.
package org.wysaid.view;

public class GlEventRunnable implements Runnable {
    public final ImageGLSurfaceView view;
    public final Runnable event;
    public final boolean render;

    public GlEventRunnable(ImageGLSurfaceView view, Runnable event, boolean render) {
        this.view = view;
        this.event = event;
        this.render = render;
    }

    @Override
    public void run() {
        event.run();
        if (render) {
            view.requestRender();
        }
    }
}
