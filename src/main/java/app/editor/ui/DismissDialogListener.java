/*
 * Dialog button handler that only closes the dialog; the activity passed to the constructor is not
 * kept.
 */
package app.editor.ui;

import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.EditImageActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(EditImageActivity activity) { }

    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
