/*
 * When the media scanner finishes with a saved photo, builds an image ACTION_SEND intent for the
 * scanned uri with read permission granted and starts it on the UI thread. With a null packageName
 * the system chooser opens; otherwise the intent goes straight to that app, and a toast reports
 * the app missing. The subclasses only fix the package name.
 */
package app.editor.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

/**
 * Once the saved photo is scanned, sends its media-store uri to packageName, or to an app the user
 * picks when packageName is null.
 */
public class SharePhotoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final EROSavedPhotoActivity activity;
    public final String packageName;

    public SharePhotoScanListener(EROSavedPhotoActivity activity) {
        // A null package selects the chooser path below.
        this(activity, null);
    }

    public SharePhotoScanListener(EROSavedPhotoActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onScanCompleted(String path, final Uri uri) {
        // The whole launch runs on the UI thread, so the toast in the catch is also shown from
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app open the content uri, which it could not read otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    if (packageName == null) {
                        // The chooser wraps the intent so the user picks the target app.
                        activity.startActivity(Intent.createChooser(intent, "Share Image using"));
                    } else {
                        intent.setPackage(packageName);
                        activity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "This App is not installed ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
