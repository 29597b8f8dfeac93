/*
 * Dialog button handler that only cancels the dialog it belongs to; one stateless INSTANCE is
 * shared.
 */
package app.gallery2;

import android.content.DialogInterface;

public final class PhotoCancelDialogListener implements DialogInterface.OnClickListener {

    public static final PhotoCancelDialogListener INSTANCE = new PhotoCancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
