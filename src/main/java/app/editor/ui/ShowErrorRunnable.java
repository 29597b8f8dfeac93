/*
 * UI-thread failure step for FfmpegTrimRunnable: it closes the progress dialog and shows a long
 * retry toast, leaving the user on the current screen.
 */
package app.editor.ui;

import android.widget.Toast;

public final class ShowErrorRunnable implements Runnable {
    public final FfmpegTrimRunnable holder;

    @Override
    public final void run() {
        FfmpegTrimRunnable holder = this.holder;
        holder.activity.progressDialog.dismiss();
        Toast.makeText(holder.activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
    }

    public ShowErrorRunnable(FfmpegTrimRunnable holder) {
        this.holder = holder;
    }
}
