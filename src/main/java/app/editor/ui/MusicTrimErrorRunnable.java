package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

/**
 * Ends a failed trim on the trim screen through showErrorAlert, with the no-space or write message.
 */
public final class MusicTrimErrorRunnable implements Runnable {
    public final AudioTrimThread task;
    public final CharSequence message;
    public final Exception error;

    public MusicTrimErrorRunnable(AudioTrimThread task, CharSequence message, Exception error) {
        this.task = task;
        this.message = message;
        this.error = error;
    }

    @Override
    public final void run() {
        EROMusicTrimActivity activity = this.task.activity;
        activity.showErrorAlert(error, message);
    }
}
