/*
 * Connects the trimmer's position seek bar to the trimmer. Progress changes and the end of a drag
 * are forwarded. A drag start stops playback and locks the controls.
 */
package app.trimmer;

import android.view.View;
import android.widget.SeekBar;

import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final K4LVideoTrimmerNew trimmer;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The flag tells the trimmer whether the change came from the user.
        trimmer.onSeekProgress(i, z);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Drops pending handler messages with code 2 so nothing queued acts while the user drags.
        trimmer.handler.removeMessages(2);
        trimmer.videoView.pause();
        trimmer.playButton.setVisibility(View.VISIBLE);
        // Controls stay disabled until the trimmer handles the stop in onSeekStopped.
        trimmer.setControlsEnabled(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        trimmer.onSeekStopped(seekBar);
    }

    public SeekBarListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }


}
