/*
 * Cleanup for a failed export from EROMagicActivity's ExportRunnable, built with a file path. It
 * closes the export dialog, removes any file at that path, and shows an error toast through the
 * application context.
 */
package app.editor.ui;

import android.widget.Toast;

import com.garlevan.videomaker.Activity.EROMagicActivity;

import java.io.File;

/**
 * Handles export failure: closes the dialog and deletes the output file at path.
 */
public final class ExportFailureRunnable implements Runnable {

    public final EROMagicActivity.ExportRunnable host;
    public final String path;

    public ExportFailureRunnable(EROMagicActivity.ExportRunnable host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public final void run() {
        EROMagicActivity.ExportRunnable handler = this.host;
        String path = this.path;
        handler.activity.exportDialog.dismiss();
        File file = new File(path);
        // If nothing exists at the path, only the dialog and toast steps take effect.
        if (file.exists()) {
            file.delete();
        }
        Toast.makeText(handler.activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
    }
}
