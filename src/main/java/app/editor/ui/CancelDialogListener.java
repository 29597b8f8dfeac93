/*
 * Stateless dialog button listener, shared through INSTANCE, that cancels the dialog whichever
 * button was pressed.
 */
package app.editor.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
