package com.garlevan.videomaker.PhotoEditor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import image.BitmapCallback;
import org.wysaid.view.ImageGLSurfaceView;
import stickerview.StickerItem;
import stickerview.StickerView;

/**
 * The photo being edited: the source bitmap in an ImageView, the filtered picture in a GL view
 * above it, and the stickers drawn over both.
 */
public class PhotoEditorView extends StickerView {
    public final ImageView imageView;
    public final ImageGLSurfaceView glView;
    public Bitmap sourceBitmap;
    /**
     * While a tool draws on the photo, touches go to that tool instead of the stickers.
     */
    public boolean drawingEnabled;
    public boolean drawCirclePoint;
    public int circleRadius;
    public float touchX, touchY;
    public boolean touching;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        glView = new ImageGLSurfaceView(context, null);
        addView(glView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3f);
    }

    /**
     * Shows bitmap as the photo to edit; the GL view takes it as soon as its surface exists.
     */
    public void setImageSource(final Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (glView.getImageHandler() != null) {
            glView.setImageBitmap(bitmap);
        } else {
            glView.setSurfaceCreatedCallback(() -> glView.setImageBitmap(bitmap));
        }
        sourceBitmap = bitmap;
    }

    public Bitmap getCurrentBitmap() {
        return sourceBitmap;
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glView;
    }

    public void setFilterEffect(String config) {
        glView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glView.setFilterIntensity(intensity);
    }

    public void setDrawCirclePoint(boolean drawCirclePoint) {
        this.drawCirclePoint = drawCirclePoint;
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    /**
     * Hands the filtered photo with the stickers drawn on it, at the photo's own size, to callback.
     */
    public void captureBitmap(final BitmapCallback callback) {
        glView.getResultBitmap(result -> callback.onResult(drawStickersOn(result != null ? result : sourceBitmap)));
    }

    public Bitmap drawStickersOn(Bitmap photo) {
        Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
        RectF shown = getPhotoRect(photo);
        if (shown.width() > 0 && shown.height() > 0) {
            Canvas canvas = new Canvas(out);
            canvas.scale(photo.getWidth() / shown.width(), photo.getHeight() / shown.height());
            canvas.translate(-shown.left, -shown.top);
            drawStickers(canvas);
        }
        return out;
    }

    /**
     * Where the photo appears in this view (fit-centre).
     */
    public RectF getPhotoRect(Bitmap photo) {
        return getPhotoRect(photo, getWidth(), getHeight());
    }

    public static RectF getPhotoRect(Bitmap photo, int viewWidth, int viewHeight) {
        float scale = Math.min(viewWidth / (float) photo.getWidth(), viewHeight / (float) photo.getHeight());
        float width = photo.getWidth() * scale;
        float height = photo.getHeight() * scale;
        float left = (viewWidth - width) / 2f;
        float top = (viewHeight - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * The stickers keep their place on the photo when the view changes size (a panel opens or
     * closes, or saving hides the panels).
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (sourceBitmap != null && oldWidth > 0 && oldHeight > 0) {
            Matrix move = new Matrix();
            move.setRectToRect(getPhotoRect(sourceBitmap, oldWidth, oldHeight), getPhotoRect(sourceBitmap), Matrix.ScaleToFit.FILL);
            for (StickerItem sticker : stickers) {
                sticker.matrix.postConcat(move);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawingEnabled) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        int action = event.getActionMasked();
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return super.onTouchEvent(event);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawCirclePoint && touching) {
            canvas.drawCircle(touchX, touchY, circleRadius, circlePaint);
        }
    }
}
