/*
 * View click listener that dismisses the one dialog given at construction whenever the view it is
 * attached to is tapped.
 */
package app.editor.ui;

import android.app.Dialog;
import android.view.View;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(EROVideoEditorActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
