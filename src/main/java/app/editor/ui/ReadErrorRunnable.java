package app.editor.ui;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

import java.io.IOException;

/**
 * Read-failure path for SeekTestThread. It shows the read error and still calls onLoadComplete
 * so that loading ends.
 */
public final class ReadErrorRunnable implements Runnable {
    public final SeekTestThread holder;
    public final IOException exception;

    @Override
    public final void run() {
        EROMusicTrimActivity activity = this.holder.activity;
        activity.showErrorAlert(exception, activity.getResources().getText(R.string.read_error));
        activity.onLoadComplete();
    }

    public ReadErrorRunnable(SeekTestThread holder, IOException exception) {
        this.holder = holder;
        this.exception = exception;
    }
}
