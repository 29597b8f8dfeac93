package app.editor.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;

public final class MediaScanNotifier implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * One shared instance, as the listener holds no state.
     */
    public static final MediaScanNotifier INSTANCE = new MediaScanNotifier();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The completion reads a static value and discards it, so scan results are not acted on.
        int i = EROArrangePhotosActivity.DEFAULT_VALUE;
    }
}
