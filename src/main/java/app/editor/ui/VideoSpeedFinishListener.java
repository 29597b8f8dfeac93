/*
 * Dialog button listener that closes the speed screen by finishing the activity; it does not
 * dismiss the dialog itself.
 */
package app.editor.ui;

import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

public final class VideoSpeedFinishListener implements DialogInterface.OnClickListener {
    public final VideoSpeedActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    public VideoSpeedFinishListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }
}
