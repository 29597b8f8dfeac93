// Stand-in for android-gpuimage-plus `org.wysaid.view.ImageGLSurfaceView`: shows one image through
// its filter, drawn with Bitmap/Canvas instead of OpenGL. There is no GL thread: queued events run
// at once on the calling thread. As with the library, the view has its image handler once its
// surface exists (when it is attached).
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;

public class ImageGLSurfaceView extends View {

    /** Called once the view can show images (when it is attached to a window). */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    /** Receives the filtered image, or null when no image is set. */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public CGEImageHandler imageHandler;
    public OnSurfaceCreatedCallback surfaceCreatedCallback;
    public final TextureRenderer.Viewport viewport = new TextureRenderer.Viewport();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (callback != null && isAttachedToWindow()) {
            callback.surfaceCreated();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (imageHandler == null) {
            imageHandler = new CGEImageHandler();
        }
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (imageHandler != null) {
            imageHandler.setBitmap(bitmap);
            requestRender();
        }
    }

    public void setFilterWithConfig(String config) {
        if (imageHandler != null) {
            imageHandler.setFilterWithConfig(config);
            requestRender();
        }
    }

    public void setFilterIntensity(float intensity) {
        if (imageHandler != null) {
            imageHandler.setFilterIntensity(intensity);
            requestRender();
        }
    }

    /** Sets the value of filter step index (see CGEImageHandler); process redraws with it. */
    public void setFilterIntensityForIndex(float intensity, int index, boolean process) {
        if (imageHandler != null) {
            imageHandler.setFilterIntensityAtIndex(intensity, index, process);
            if (process) {
                requestRender();
            }
        }
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(imageHandler == null ? null : imageHandler.getResultBitmap());
    }

    public void queueEvent(Runnable event) {
        event.run();
    }

    /** Runs event and then, when render is true, redraws. */
    public void queueEvent(boolean render, Runnable event) {
        queueEvent(new GlEventRunnable(this, event, render));
    }

    public void requestRender() {
        postInvalidate();
    }

    /** Nothing to pause: the image is drawn on the UI thread when the view redraws. */
    public void onPause() {
    }

    /** Where the image is drawn: fitted into the view and centred. A deform keeps the filtered image's size. */
    public TextureRenderer.Viewport getRenderViewport() {
        Bitmap image = imageHandler == null ? null : imageHandler.result;
        viewport.width = getWidth();
        viewport.height = getHeight();
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
            viewport.width = Math.round(image.getWidth() * scale);
            viewport.height = Math.round(image.getHeight() * scale);
        }
        viewport.x = (getWidth() - viewport.width) / 2;
        viewport.y = (getHeight() - viewport.height) / 2;
        return viewport;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap image = imageHandler == null ? null : imageHandler.getResultBitmap();
        if (image != null) {
            TextureRenderer.Viewport v = getRenderViewport();
            canvas.drawBitmap(image, null, new Rect(v.x, v.y, v.x + v.width, v.y + v.height), paint);
        }
    }
}
