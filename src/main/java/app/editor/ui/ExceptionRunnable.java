package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

/**
 * Shows a music load failure on the trim screen through showErrorAlert.
 */
public final class ExceptionRunnable implements Runnable {
    public final WaveformLoadThread task;
    public final String message;

    public ExceptionRunnable(WaveformLoadThread task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        EROMusicTrimActivity activity = this.task.activity;
        activity.showErrorAlert(new Exception(), message);
    }
}
