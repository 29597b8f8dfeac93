package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

/**
 * Sends a music trim failure to the trim screen through onLoadFailed.
 */
public final class ExceptionRunnable implements Runnable {
    public final MusicTrimTask task;
    public final String message;

    public ExceptionRunnable(MusicTrimTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        EROMusicTrimActivity activity = this.task.activity;
        new Exception();
        int noValue = EROMusicTrimActivity.NO_VALUE;
        activity.onLoadFailed();
    }
}
