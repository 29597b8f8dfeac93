/*
 * Failure path of the reverse task, run on the UI thread: it shows a long error toast, dismisses
 * the progress dialog and resumes playback with the play icon hidden. It uses the platform
 * VideoView, unlike ErrorRecoveryRunnable, which uses the protyposis one.
 */
package app.editor.ui;

import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

public final class ReverseErrorRunnable implements Runnable {
    public final ReverseVideoTask task;

    @Override
    public final void run() {
        ReverseVideoTask task = this.task;
        Toast.makeText(task.activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
        task.activity.progressDialog.dismiss();
        VideoView videoView = task.activity.videoView;
        // With no video view, the play icon is left as it is.
        if (videoView != null) {
            videoView.start();
            task.activity.playIcon.setVisibility(View.GONE);
        }
    }

    public ReverseErrorRunnable(ReverseVideoTask task) {
        this.task = task;
    }
}
