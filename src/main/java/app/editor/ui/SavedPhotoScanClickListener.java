/*
 * On click, asks the media scanner to scan the one saved photo path and leaves what follows to
 * ViewPhotoScanListener, which is given the activity.
 */
package app.editor.ui;

import android.content.ActivityNotFoundException;
import android.media.MediaScannerConnection;
import android.view.View;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

import java.util.Objects;

public final class SavedPhotoScanClickListener implements View.OnClickListener {
    public final String path;

    public SavedPhotoScanClickListener(EROSavedPhotoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onClick(View v) {
        EROSavedPhotoActivity activity = this.activity;
        String path = this.path;
        Objects.requireNonNull(activity);
        try {
            // This click only starts the scan. Only ActivityNotFoundException from this call is
            // caught and logged, so any other exception escapes the click handler.
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, new ViewPhotoScanListener(activity));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final EROSavedPhotoActivity activity;
}
