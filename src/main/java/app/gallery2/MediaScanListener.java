/*
 * Implements the media scanner's scan-completed callback; the constructor takes a click listener
 * but keeps no reference to it.
 */
package app.gallery2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(View.OnClickListener deleteListener) {
    }

    @Override
    public void onScanCompleted(String imagePath, Uri uri) {
        String str = "-> uri=" + uri;
    }
}
