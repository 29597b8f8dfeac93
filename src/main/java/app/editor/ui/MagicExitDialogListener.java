/*
 * Dialog button handler that calls the activity's cleanUp and then finishes it. It does this
 * whichever button was pressed, since the button index is not checked.
 */
package app.editor.ui;

import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public final class MagicExitDialogListener implements DialogInterface.OnClickListener {

    public final EROMagicActivity activity;

    public MagicExitDialogListener(EROMagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.cleanUp();
        this.activity.finish();
    }
}
