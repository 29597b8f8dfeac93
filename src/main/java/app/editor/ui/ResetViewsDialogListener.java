/*
 * Button handler that closes the given dialog and brings the edit screen back. The main layout
 * becomes visible, and the progress layout becomes invisible while keeping its space.
 */
package app.editor.ui;

import android.app.Dialog;
import android.view.View;

import com.garlevan.videomaker.Activity.EditImageActivity;

public class ResetViewsDialogListener implements View.OnClickListener {
    public final EditImageActivity activity;
    public final Dialog dialog;

    public ResetViewsDialogListener(EditImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.mainLayout.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.INVISIBLE);
    }
}
