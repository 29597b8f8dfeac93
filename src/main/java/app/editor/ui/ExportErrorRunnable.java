/*
 * Handles a failed filter export. It shows an error toast and dismisses the host's progress
 * dialog. If the activity has a video view, it also resumes playback and hides the play icon.
 */
package app.editor.ui;

import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

public final class ExportErrorRunnable implements Runnable {

    public final FilterRunnable host;

    public ExportErrorRunnable(FilterRunnable host) {
        this.host = host;
    }

    @Override
    public final void run() {
        FilterRunnable runnable = this.host;
        Toast.makeText(runnable.activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
        runnable.activity.progressDialog.dismiss();
        VideoView videoView = runnable.activity.videoView;
        // When the video view is null, playback and the play icon are left as they are.
        if (videoView != null) {
            videoView.start();
            runnable.activity.playIcon.setVisibility(View.GONE);
        }
    }
}
