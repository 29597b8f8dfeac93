/*
 * Failure handler for FFmpegVideoTextTask. It shows a retry toast, dismisses the progress dialog
 * and, when the video view exists, restarts playback.
 */
package app.editor.ui;

import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

public final class TaskFailedRunnable implements Runnable {

    public TaskFailedRunnable(FFmpegVideoTextTask fFmpegVideoTextTask) {
        this.host = fFmpegVideoTextTask;
    }

    @Override
    public final void run() {
        FFmpegVideoTextTask host = this.host;
        Toast.makeText(host.activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
        host.activity.progressDialog.dismiss();
        VideoView videoView = host.activity.videoView;
        if (videoView != null) {
            videoView.start();
            // The play icon is hidden only when playback restarts, so it stays in step with the
            // view's playing state.
            host.activity.playIcon.setVisibility(View.GONE);
        }
    }

    public final FFmpegVideoTextTask host;
}
