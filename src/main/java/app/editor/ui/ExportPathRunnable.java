/*
 * Defers a call to the activity's exportVideo, passing the file's absolute path, until whoever
 * holds this runnable runs it.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMagicActivity;

import java.io.File;

public class ExportPathRunnable implements Runnable {

    public final EROMagicActivity activity;
    public final File file;

    public ExportPathRunnable(EROMagicActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        activity.exportVideo(file.getAbsolutePath());
    }
}
