/*
 * When the media scanner finishes with a saved image, sends its content uri to Instagram in an
 * image ACTION_SEND intent. If that app is missing, a short toast says so.
 */
package app.editor.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

/**
 * Once the saved image is scanned, shares its media-store uri with Instagram.
 */
public final class ScanCompletionClickListener implements MediaScannerConnection.OnScanCompletedListener {
    public final EROSavedPhotoActivity activity;

    public ScanCompletionClickListener(EROSavedPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Fixing the package skips the chooser. If the app is absent, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage("com.instagram.android");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast goes through runOnUiThread because a Toast needs a looper thread, and this
            // scanner callback can arrive on another thread.
            activity.runOnUiThread(() -> Toast.makeText(activity, "Instagram is not installed", Toast.LENGTH_SHORT).show());
        }
    }
}
