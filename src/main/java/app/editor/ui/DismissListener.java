/*
 * Stateless listener, shared through INSTANCE, that dismisses the dialog on any button; unlike
 * cancel, dismiss does not fire the dialog's cancel listener.
 */
package app.editor.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
