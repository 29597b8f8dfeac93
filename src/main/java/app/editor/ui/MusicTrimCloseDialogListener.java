/*
 * Dialog click handler that finishes the music trim activity whichever button was pressed, since
 * the which argument is not examined.
 */
package app.editor.ui;

import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

public final class MusicTrimCloseDialogListener implements DialogInterface.OnClickListener {

    public final EROMusicTrimActivity activity;

    public MusicTrimCloseDialogListener(EROMusicTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
