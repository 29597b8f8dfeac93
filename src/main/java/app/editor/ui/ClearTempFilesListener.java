/*
 * Handles a dialog's confirm button: it dismisses the dialog, clears the activity's current
 * sticker and finishes the activity. It then deletes the entries of the collage cropped-image
 * directory.
 */
package app.editor.ui;

import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.EditImageActivity;

import java.io.File;

import video.editor.StoragePaths;

public class ClearTempFilesListener implements DialogInterface.OnClickListener {
    public final EditImageActivity activity;

    public ClearTempFilesListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.currentSticker = null;
        activity.finish();
        File croppedDir = StoragePaths.collageCroppedDir;
        if (croppedDir.exists()) {
            // listFiles returns null when the path is not a readable directory, so the null check
            // is needed. Each delete result is ignored, and a subdirectory that still has content
            // stays in place.
            File[] files = croppedDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }
}
