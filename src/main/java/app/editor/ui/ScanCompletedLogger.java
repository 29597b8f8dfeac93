/*
 * Completion listener passed to the media scanner by MagicSaveRunnable. Its callback receives the
 * scanned path and URI and changes no state.
 */
package app.editor.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public class ScanCompletedLogger implements MediaScannerConnection.OnScanCompletedListener {

    public ScanCompletedLogger(EROMagicActivity.ExportRunnable exportRunnable) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        String message = "-> uri=" + uri;
    }

}
