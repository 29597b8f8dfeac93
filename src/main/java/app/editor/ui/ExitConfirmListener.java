package app.editor.ui;

import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

/**
 * "Yes" of the editor's exit alert: closes the dialog and leaves the editor.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final EROVideoEditorActivity activity;

    public ExitConfirmListener(EROVideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
