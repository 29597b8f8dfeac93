/*
 * Dialog button handler that only cancels its dialog; VideoAdapterHelper sets the shared INSTANCE
 * as the Cancel button of the video delete prompt.
 */
package app.gallery2;

import android.content.DialogInterface;

public final class VideoCancelDialogListener implements DialogInterface.OnClickListener {

    public static final VideoCancelDialogListener INSTANCE = new VideoCancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
