package app.editor.ui;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

/**
 * Ends a failed music read on the trim screen through onLoadFailed.
 */
public final class ReadErrorRunnable2 implements Runnable {
    public final MusicTrimTask task;
    public final Exception error;

    @Override
    public final void run() {
        EROMusicTrimActivity activity = task.activity;
        activity.getResources().getText(R.string.read_error);
        int noValue = EROMusicTrimActivity.NO_VALUE;
        activity.onLoadFailed();
    }

    public ReadErrorRunnable2(MusicTrimTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
}
