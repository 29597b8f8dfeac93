/*
 * Click listener that asks the Android media scanner to index one saved file path so it appears in
 * media apps; ScanCompletedListener receives the result.
 */
package app.editor.ui;

import android.content.ActivityNotFoundException;
import android.media.MediaScannerConnection;
import android.view.View;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

import java.util.Objects;

public final class ScanFileClickListener implements View.OnClickListener {
    public final EROSavedPhotoActivity activity;
    public final String path;

    @Override
    public final void onClick(View view) {
        EROSavedPhotoActivity activity = this.activity;
        String path = this.path;
        Objects.requireNonNull(activity);
        try {
            // A null MIME type array lets the scanner infer each file's type from its extension.
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path},
                    null, new ScanCompletedListener(activity));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public ScanFileClickListener(EROSavedPhotoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
