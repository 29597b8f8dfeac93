/*
 * UI-thread failure handler for FFmpegMusicCallbackTask: it leaves the main layout visible, shows
 * a long retry toast and dismisses the download dialog.
 */
package app.editor.ui;

import android.view.View;
import android.widget.Toast;

public final class GifErrorRunnable implements Runnable {
    public final FFmpegMusicCallbackTask holder;

    @Override
    public final void run() {
        FFmpegMusicCallbackTask holder = this.holder;
        // Setting INVISIBLE then VISIBLE always ends with the layout shown, whatever its state
        // before.
        holder.activity.mainLayout.setVisibility(View.INVISIBLE);
        holder.activity.mainLayout.setVisibility(View.VISIBLE);
        Toast.makeText(holder.activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
        holder.activity.downloadDialog.dismiss();
    }

    public GifErrorRunnable(FFmpegMusicCallbackTask holder) {
        this.holder = holder;
    }
}
