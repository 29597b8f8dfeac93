/*
 * On click, asks the media scanner to index one file path, and ScanCompletionClickListener
 * receives the completion callback.
 */
package app.editor.ui;

import android.content.ActivityNotFoundException;
import android.media.MediaScannerConnection;
import android.view.View;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

public final class MediaScanClickListener implements View.OnClickListener {
    public final EROSavedPhotoActivity activity;
    public final String filePath;

    @Override
    public final void onClick(View view) {
        EROSavedPhotoActivity savedActivity = this.activity;
        String str = this.filePath;
        try {
            // A null MIME type array lets the scanner infer the type from the file extension.
            MediaScannerConnection.scanFile(savedActivity.getApplicationContext(), new String[]{str}, null, new ScanCompletionClickListener(savedActivity));
            return;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public MediaScanClickListener(EROSavedPhotoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }
}
