/*
 * onCreate decodes the image named in the params and builds the whole layout in code: a black
 * frame holding the drawing view, with Cancel and Save buttons at the top end. DoodleView records
 * touches as one Path in bitmap coordinates through an inverse fit matrix. Because of this, saving
 * can draw that same Path straight onto a copy of the full-resolution bitmap, whatever the screen
 * size. saveDoodle writes that copy as PNG into the cache directory and finishes with the path.
 */
package com.garlevan.videomaker.PhotoEditor.features.doodle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import doodle.DoodleParams;

/**
 * Free-hand drawing on the image named by the "key_doodle_params" extra. Save writes the drawn
 * image to a file and returns its path as "key_image_path" with RESULT_OK; Cancel returns
 * RESULT_CANCELED.
 */
public class DoodleActivity extends AppCompatActivity {
    public static final String KEY_PARAMS = "key_doodle_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    public DoodleParams params;
    public DoodleView doodleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing params or an undecodable file ends the activity before any view exists. The
        // return keeps the rest of onCreate from running on a null bitmap.
        params = getIntent().getParcelableExtra(KEY_PARAMS);
        Bitmap bitmap = params == null ? null : BitmapFactory.decodeFile(params.imagePath);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (params.fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        float density = getResources().getDisplayMetrics().density;
        // paintSize is scaled by density, but strokes are drawn under the fit matrix, so the width
        // is in bitmap pixels. With density 2, paintSize 5 gives 10 bitmap pixels, which appear 5
        // px wide if the bitmap is shown at half size.
        doodleView = new DoodleView(this, bitmap, params.paintColor, params.paintSize * density);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(doodleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDoodle();
            }
        });
        buttons.addView(cancel);
        buttons.addView(save);
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    public void saveDoodle() {
        // A timestamp in the name gives each save its own file in the app cache.
        File out = new File(getCacheDir(), "doodle_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream whether compress succeeds or throws.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            doodleView.getResult().compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_IMAGE_PATH, out.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Shows the bitmap fitted in the view; strokes are kept in bitmap coordinates.
     */
    public static class DoodleView extends View {
        public final Bitmap bitmap;
        public final Path strokes = new Path();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * toView maps bitmap pixels into the view. toBitmap is its inverse and maps touches back.
         * Both stay identity until the first size change.
         */
        public final Matrix toView = new Matrix();
        public final Matrix toBitmap = new Matrix();

        public DoodleView(Context context, Bitmap bitmap, int color, float strokeWidth) {
            super(context);
            this.bitmap = bitmap;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio and centres the image. A 2000x1000 bitmap in a
            // 1000x1000 view is scaled by 0.5 to 1000x500, with 250 px bands above and below.
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toBitmap);
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.save();
            // With the matrix applied, both the bitmap and the bitmap-space strokes line up on
            // screen.
            canvas.concat(toView);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPath(strokes, paint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            // Continuing the example above, a touch at (500, 500) maps to bitmap point (1000,
            // 500).
            toBitmap.mapPoints(point);
            // Only ACTION_DOWN starts a new subpath; every other action, UP included, extends it.
            // All strokes accumulate in the single Path.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                strokes.moveTo(point[0], point[1]);
            } else {
                strokes.lineTo(point[0], point[1]);
            }
            invalidate();
            return true;
        }

        public Bitmap getResult() {
            // A mutable ARGB_8888 copy leaves the shown bitmap untouched and can back a Canvas.
            // The strokes need no matrix here because they are already in bitmap coordinates.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(result).drawPath(strokes, paint);
            return result;
        }
    }
}
