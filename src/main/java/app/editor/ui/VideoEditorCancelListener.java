/*
 * Stateless dialog button listener, shared through instance, that cancels the dialog whichever
 * button was pressed.
 */
package app.editor.ui;

import android.content.DialogInterface;

public final class VideoEditorCancelListener implements DialogInterface.OnClickListener {
    public static final VideoEditorCancelListener instance = new VideoEditorCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
