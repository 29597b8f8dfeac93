/*
 * Dialog button listener with no state that cancels the dialog it is attached to; one static
 * instance is kept for reuse.
 */
package app.editor.ui;

import android.content.DialogInterface;

public final class MagicDialogCancelListener implements DialogInterface.OnClickListener {
    public static final MagicDialogCancelListener instance = new MagicDialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
