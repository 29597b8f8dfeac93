package app.editor.ui;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

/**
 * Shares the scanned photo to WhatsApp.
 */
public class ScanCompletedListener extends SharePhotoScanListener {
    public ScanCompletedListener(EROSavedPhotoActivity activity) {
        super(activity, "com.whatsapp");
    }
}
