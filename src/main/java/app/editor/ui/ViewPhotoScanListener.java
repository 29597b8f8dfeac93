package app.editor.ui;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

/**
 * Shares the scanned photo to Facebook.
 */
public class ViewPhotoScanListener extends SharePhotoScanListener {
    public ViewPhotoScanListener(EROSavedPhotoActivity activity) {
        super(activity, "com.facebook.katana");
    }
}
