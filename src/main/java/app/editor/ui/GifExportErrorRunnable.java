/*
 * Cleans up on the UI thread after FfmpegCommandTask gets a nonzero return code: it closes the
 * progress dialog, deletes any partial output at uriVideoPath, shows a retry toast and resumes the
 * preview when a video view exists.
 */
package app.editor.ui;

import android.widget.Toast;

import java.io.File;

public final class GifExportErrorRunnable implements Runnable {
    public final FfmpegCommandTask task;

    public GifExportErrorRunnable(FfmpegCommandTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.editorActivity.dialog.dismiss();
        File f = new File(this.task.editorActivity.uriVideoPath);
        if (f.exists()) {
            f.delete();
        }
        Toast.makeText(this.task.editorActivity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
        if (this.task.editorActivity.videoView != null) {
            this.task.editorActivity.videoView.start();
        }
    }
}
