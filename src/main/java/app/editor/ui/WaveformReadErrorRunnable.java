package app.editor.ui;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

/**
 * Ends a failed music read on the trim screen through showErrorAlert with the read-error text.
 */
public final class WaveformReadErrorRunnable implements Runnable {
    public final WaveformLoadThread task;
    public final Exception error;

    @Override
    public final void run() {
        EROMusicTrimActivity activity = task.activity;
        activity.showErrorAlert(error, R.string.read_error);
    }

    public WaveformReadErrorRunnable(WaveformLoadThread task, Exception error) {
        this.task = task;
        this.error = error;
    }
}
