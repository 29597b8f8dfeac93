/*
 * Keeps a mutable copy of the photo and changes its pixels directly. onDraw fits it to the view
 * and keeps the matrix and its inverse. onTouchEvent maps each touch back through the inverse, so
 * strokes land in photo pixels at full resolution. setMosaicItem switches the one brush paint
 * between clearing pixels and painting a tiled pattern. Until the first onDraw the inverse matrix
 * is identity.
 */
package beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.panels.MosaicAdapter;

/**
 * The photo, drawn fit-centre over MosaicDialog's mosaic image. Brushing erases the photo so the
 * mosaic (blur or pixel) underneath shows; with a pattern item the brush paints that pattern.
 */
public class MosaicView extends View {
    /**
     * Brush strokes change this bitmap. onDraw shows it, and getResult lays it over the mosaic.
     */
    public Bitmap layer;
    public MosaicAdapter.MosaicItem mosaicItem;
    /**
     * One paint serves every item. setMosaicItem swaps its xfermode or shader, and onDraw resets
     * its width.
     */
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix photoMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public final Path path = new Path();
    /**
     * Brush width on screen in pixels: 30 dp, for example 90 px at density 3.
     */
    public float brushSize;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushSize = 30 * context.getResources().getDisplayMetrics().density;
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The copy is mutable so strokes can draw into it; the caller's bitmap is left as it was.
        layer = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        requestLayout();
        invalidate();
    }

    public void setMosaicItem(MosaicAdapter.MosaicItem item) {
        mosaicItem = item;
        // A pattern item paints a repeating tile of its preview image with a plain paint. Any
        // other item uses CLEAR, which makes the stroked pixels transparent, so the view
        // underneath shows through.
        if (item.type == MosaicAdapter.MosaicType.SHADER) {
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), item.previewRes);
            brushPaint.setXfermode(null);
            brushPaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            brushPaint.setShader(null);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    /**
     * The photo with the brushed areas showing mosaic, at the photo's own size.
     */
    public Bitmap getResult(Bitmap mosaicBitmap) {
        // Output at the layer's size. The mosaic is scaled to exactly that size so it lines up
        // pixel for pixel. The layer is drawn over it normally, so the mosaic shows only through
        // cleared pixels.
        Bitmap out = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (mosaicBitmap != null) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(mosaicBitmap, layer.getWidth(), layer.getHeight(), true), 0, 0, null);
        }
        canvas.drawBitmap(layer, 0, 0, null);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer == null) {
            return;
        }
        // Fit-centre example: a 1080x1920 view and a 2000x1000 photo give scale min(0.54, 1.92) =
        // 0.54, x offset 0 and y offset (1920 - 540) / 2 = 690.
        float scale = Math.min(getWidth() / (float) layer.getWidth(), getHeight() / (float) layer.getHeight());
        photoMatrix.setScale(scale, scale);
        photoMatrix.postTranslate((getWidth() - layer.getWidth() * scale) / 2f, (getHeight() - layer.getHeight() * scale) / 2f);
        photoMatrix.invert(inverseMatrix);
        // Strokes are drawn in photo pixels, so dividing by scale keeps the on-screen width: 90 /
        // 0.54 is about 167 photo pixels.
        brushPaint.setStrokeWidth(brushSize / scale);
        canvas.drawBitmap(layer, photoMatrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null || mosaicItem == null) {
            // Returning false on the down event means this view gets no more events for that
            // gesture.
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point[0], point[1]);
                // Only the segment since the last point is drawn, and the path restarts at the
                // current point. A tap with no move draws nothing.
                new Canvas(layer).drawPath(path, brushPaint);
                path.reset();
                path.moveTo(point[0], point[1]);
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
