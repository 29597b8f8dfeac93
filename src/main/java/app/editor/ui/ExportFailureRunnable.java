package app.editor.ui;

import android.widget.Toast;

import com.garlevan.videomaker.Activity.EROMagicActivity;

import java.io.File;

/**
 * Handles export failure. The message string is used as the path of the output file.
 */
public final class ExportFailureRunnable implements Runnable {

    public final EROMagicActivity.ExportRunnable host;
    public final String message;

    public ExportFailureRunnable(EROMagicActivity.ExportRunnable host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final void run() {
        EROMagicActivity.ExportRunnable handler = this.host;
        String message = this.message;
        // The dialog is dismissed first. Then the output file is deleted if it exists, and a long
        // toast is shown.
        handler.activity.exportDialog.dismiss();
        File file = new File(message);
        if (file.exists()) {
            file.delete();
        }
        Toast.makeText(handler.activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
    }
}
