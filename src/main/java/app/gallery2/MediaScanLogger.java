/*
 * Scan-completion listener that VideoDeleteConfirmListener passes to
 * MediaScannerConnection.scanFile; the helper given to the constructor is not stored.
 */
package app.gallery2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanLogger(VideoListFragment.VideoAdapter.VideoAdapterHelper videoAdapterHelper) {
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public void onScanCompleted(String str, Uri uri) {
        String message = "-> uri=" + uri;
    }
}
