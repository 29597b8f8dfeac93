/*
 * Runs on the UI thread after a speed task fails. It shows a long error toast and dismisses the
 * progress dialog. When the activity has a video view, it also resumes playback and hides the play
 * icon.
 */
package app.editor.ui;

import android.view.View;
import android.widget.Toast;
import net.protyposis.android.mediaplayer.VideoView;

public final class ErrorRecoveryRunnable implements Runnable {
    public final VideoSpeedTask task;

    @Override
    public final void run() {
        VideoSpeedTask task = this.task;
        Toast.makeText(task.activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
        task.activity.progressDialog.dismiss();
        VideoView videoView = task.activity.videoView;
        if (videoView != null) {
            videoView.start();
            task.activity.playIcon.setVisibility(View.GONE);
        }
    }

    public ErrorRecoveryRunnable(VideoSpeedTask task) {
        this.task = task;
    }
}
