/*
 * Geometry flows one way. The bitmap, angle and flips feed updateMatrix, which builds the
 * bitmap-to-view matrix and from it imageRect, the image's bounds in view coordinates. frameRect
 * lives in the same coordinates, and touch handling keeps it inside imageRect. Setters that change
 * the image, rotation or ratio rebuild the matrix and re-fit the frame. Nothing is built until the
 * view has a size; onSizeChanged clears the frame and rebuilds. getCroppedBitmap maps frameRect
 * back onto a rotated and flipped copy of the bitmap.
 */
package com.garlevan.videomaker.PhotoEditor.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap (rotated and flipped as set) with a crop frame that is dragged by its corners
 * or moved as a whole; the frame is free or keeps a custom ratio.
 */
public class CropImageView extends View {

    public enum CropMode {FREE, CUSTOM}

    public enum Rotation {
        ROTATE_90D(90);

        public final int degrees;

        Rotation(int degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * While dragging, handle is 1 to 4 for a corner in getCorners order, HANDLE_MOVE for the whole
     * frame, or HANDLE_NONE.
     */
    public static final int HANDLE_NONE = 0, HANDLE_MOVE = 5;

    public Bitmap bitmap;
    public float angle;
    /**
     * 1 or -1; -1 mirrors the image on that axis.
     */
    public int horizontalFlip = 1, verticalFlip = 1;
    public CropMode cropMode = CropMode.FREE;
    public int ratioX = 1, ratioY = 1;
    public final Matrix matrix = new Matrix();
    public final RectF imageRect = new RectF();
    public final RectF frameRect = new RectF();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint overlayPaint = new Paint();
    /**
     * 16 dp. It serves as the margin around the image, the handle circle diameter, the touch-reach
     * unit and half the smallest frame side.
     */
    public final float handleSize;
    public int handle = HANDLE_NONE;
    public float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleSize = 16 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handleSize / 8);
        overlayPaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // updateMatrix must come first, because resetFrame sizes the frame from the imageRect it
        // computes.
        updateMatrix();
        resetFrame();
        invalidate();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        cropMode = CropMode.CUSTOM;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        resetFrame();
        invalidate();
    }

    public void rotateImage(Rotation rotation) {
        // Only 90-degree steps exist, so angle cycles through 0, 90, 180 and 270.
        angle = (angle + rotation.degrees) % 360;
        updateMatrix();
        resetFrame();
        invalidate();
    }

    /**
     * Rebuilds the bitmap-to-view matrix from rotation and flips, fitting the image in the view.
     */
    public void updateMatrix() {
        // Before layout the size is 0; onSizeChanged calls this again once a size exists.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.reset();
        // Centres the bitmap on the origin so the flip and rotation happen about its middle.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(horizontalFlip, verticalFlip);
        matrix.postRotate(angle);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Measures the rotated bounds, where 90 degrees swaps width and height.
        matrix.mapRect(bounds);
        // Fits inside the view less a handleSize margin on each side. For a 1000x800 view,
        // handleSize 32 and a 400x300 bitmap turned 90 degrees, the bounds are 300x400 and scale =
        // min(936/300, 736/400) = 1.84.
        float scale = Math.min((getWidth() - 2 * handleSize) / bounds.width(), (getHeight() - 2 * handleSize) / bounds.height());
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(imageRect);
        // A frame still inside the new image is kept as is; otherwise it is re-fitted.
        if (frameRect.isEmpty() || !imageRect.contains(frameRect)) {
            resetFrame();
        }
    }

    public void resetFrame() {
        // In FREE mode the frame covers the whole image. Before layout, an empty imageRect is
        // simply copied.
        if (cropMode == CropMode.FREE || imageRect.isEmpty()) {
            frameRect.set(imageRect);
            return;
        }
        float width = imageRect.width();
        // Takes the largest frame of the ratio that fits, centred. For an 800x600 image, 16:9
        // gives 800x450. For 1:2, a width of 800 would need 1600 height, so height becomes 600 and
        // width 300.
        float height = width * ratioY / ratioX;
        if (height > imageRect.height()) {
            height = imageRect.height();
            width = height * ratioX / ratioY;
        }
        frameRect.set(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Emptying the frame makes updateMatrix re-fit it to the new imageRect.
        frameRect.setEmpty();
        updateMatrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        Path outside = new Path();
        // Even-odd fill shades only the band between the image edge and the frame.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        outside.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        float[] corners = getCorners();
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(corners[i * 2], corners[i * 2 + 1], handleSize / 2, framePaint);
        }
    }

    /**
     * Frame corners as x,y pairs: top-left, top-right, bottom-left, bottom-right.
     */
    public float[] getCorners() {
        RectF f = frameRect;
        return new float[]{f.left, f.top, f.right, f.top, f.left, f.bottom, f.right, f.bottom};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = HANDLE_NONE;
                float[] corners = getCorners();
                for (int i = 0; i < 4; i++) {
                    // There is no break, so when several corners are within 1.5 handleSize of the
                    // touch, the last one in corner order wins.
                    if (Math.hypot(x - corners[i * 2], y - corners[i * 2 + 1]) <= handleSize * 1.5f) {
                        handle = i + 1;
                    }
                }
                if (handle == HANDLE_NONE && frameRect.contains(x, y)) {
                    handle = HANDLE_MOVE;
                }
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame stops the rest of that gesture
                // from reaching this view.
                return handle != HANDLE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (handle == HANDLE_MOVE) {
                    // Limits the shift so the frame stays inside the image. If the frame's left
                    // edge is 10 px in from the image's and the finger moves 30 px left, dx is
                    // -10.
                    float dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, y - lastY));
                    frameRect.offset(dx, dy);
                } else if (handle != HANDLE_NONE) {
                    moveCorner(handle, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // UP, CANCEL and every other action drop the active handle.
            default:
                handle = HANDLE_NONE;
                return true;
        }
    }

    /**
     * Moves corner (1..4) to x,y inside the image; the opposite corner stays put.
     */
    public void moveCorner(int corner, float x, float y) {
        // Corners 1 and 3 are on the left, and corners 1 and 2 on top, matching getCorners.
        boolean left = corner == 1 || corner == 3;
        boolean top = corner == 1 || corner == 2;
        float anchorX = left ? frameRect.right : frameRect.left;
        float anchorY = top ? frameRect.bottom : frameRect.top;
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        // The drag is measured from the fixed opposite corner, with a floor of 2 * handleSize per
        // side.
        float width = Math.max(handleSize * 2, left ? anchorX - x : x - anchorX);
        float height = Math.max(handleSize * 2, top ? anchorY - y : y - anchorY);
        if (cropMode == CropMode.CUSTOM) {
            // In CUSTOM mode, the dragged y is ignored and height follows width. If that overruns
            // the image vertically, width shrinks to match. For 4:3 with width 400, height 300;
            // with only 200 px of room, height becomes 200 and width 266.7.
            height = width * ratioY / ratioX;
            float room = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
            if (height > room) {
                height = room;
                width = height * ratioX / ratioY;
            }
        }
        float newX = left ? anchorX - width : anchorX + width;
        float newY = top ? anchorY - height : anchorY + height;
        // min and max turn the anchor and new corner into a well-ordered rectangle.
        frameRect.set(Math.min(anchorX, newX), Math.min(anchorY, newY), Math.max(anchorX, newX), Math.max(anchorY, newY));
    }

    /**
     * The part of the rotated and flipped image inside the frame, at the image's own resolution.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || imageRect.isEmpty()) {
            return bitmap;
        }
        Matrix transform = new Matrix();
        // Same flip and rotation as the view, without the centring translate, because createBitmap
        // places the transformed result at its own origin.
        transform.postScale(horizontalFlip, verticalFlip);
        transform.postRotate(angle);
        Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, true);
        // One factor converts view pixels to pixels of the transformed copy, since the fit scale
        // is uniform.
        float scale = transformed.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((frameRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((frameRect.top - imageRect.top) * scale));
        // Clamping keeps the region inside the copy and at least 1x1, as createBitmap needs.
        int width = Math.max(1, Math.min(transformed.getWidth() - x, Math.round(frameRect.width() * scale)));
        int height = Math.max(1, Math.min(transformed.getHeight() - y, Math.round(frameRect.height() * scale)));
        return Bitmap.createBitmap(transformed, x, y, width, height);
    }
}
