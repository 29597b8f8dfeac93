package beauty;

import android.graphics.Bitmap;

import image.BitmapCallback;

/**
 * Receives the bitmap PhotoEditorView.captureBitmap renders and puts it in the export task's
 * one-element holder, which ExportTask.doInBackground waits on.
 */
public class BitmapCaptureCallback implements BitmapCallback {
    public final BeautyFragment.ExportTask task;
    public final Bitmap[] holder;

    public BitmapCaptureCallback(BeautyFragment.ExportTask task, Bitmap[] holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        holder[0] = bitmap;
    }
}
