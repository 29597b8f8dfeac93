package app.editor.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity current = VideoTrimmerActivity.currentActivity;
        // cancel, unlike dismiss, also fires the dialog's OnCancelListener if one is set.
        dialog.cancel();
    }
}
