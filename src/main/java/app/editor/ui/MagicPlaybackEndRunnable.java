/*
 * Handles the point where playback stops: past the duration it flags atEnd and resets time, icon
 * and seek bar to zero; otherwise it restarts playback.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public final class MagicPlaybackEndRunnable implements Runnable {
    public final EROMagicActivity activity;

    @Override
    public final void run() {
        // The comparison is strict, so a position exactly equal to duration restarts playback.
        if (this.activity.position > this.activity.duration) {
            this.activity.atEnd = true;
            this.activity.position = 0;
            this.activity.timeText.setText(this.activity.formatTime(0));
            this.activity.updatePlayIcon();
            this.activity.seekBar.setProgress(0);
            return;
        }
        this.activity.startPlayback();
    }

    public MagicPlaybackEndRunnable(EROMagicActivity activity) {
        this.activity = activity;
    }
}
