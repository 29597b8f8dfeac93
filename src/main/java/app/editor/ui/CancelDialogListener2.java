package app.editor.ui;

import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

/**
 * Shared stateless listener that only cancels the dialog it is attached to.
 */
public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public static final CancelDialogListener2 instance = new CancelDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        EROVideoEditorActivity activity = EROVideoEditorActivity.instance;
        dialog.cancel();
    }
}
