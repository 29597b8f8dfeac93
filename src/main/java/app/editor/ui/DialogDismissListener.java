/*
 * Click handler that closes its dialog and puts the activity's playback controls in the paused
 * state. The play button is shown, and the pause button is hidden but still keeps its layout
 * space.
 */
package app.editor.ui;

import android.app.Dialog;
import android.view.View;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final EROMagicActivity activity;
    public final Dialog dialog;

    public DialogDismissListener(EROMagicActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.playButton.setVisibility(View.VISIBLE);
        this.activity.pauseButton.setVisibility(View.INVISIBLE);
        this.dialog.dismiss();
    }
}
