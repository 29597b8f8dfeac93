/*
 * Listener given to MediaScannerConnection.scanFile after a save; onScanCompleted only forms a
 * local text of the returned uri.
 */
package app.editor.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanLogger(FfmpegCommandTask task) {}

    @Override
    public void onScanCompleted(String path, Uri uri) {
        String uriString = "-> uri=" + uri;
    }
}
