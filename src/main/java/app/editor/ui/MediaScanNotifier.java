/*
 * Shared scan-completion listener that ignores every result, for callers that must pass a listener
 * but need nothing after a scan.
 */
package app.editor.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanNotifier implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanNotifier INSTANCE = new MediaScanNotifier();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
