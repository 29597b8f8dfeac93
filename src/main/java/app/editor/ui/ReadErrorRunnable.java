package app.editor.ui;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

import java.io.IOException;

/**
 * Read-failure path for AudioLoadTask. It still calls onLoadComplete so that loading ends.
 */
public final class ReadErrorRunnable implements Runnable {
    public final AudioLoadTask holder;
    public final IOException exception;

    @Override
    public final void run() {
        EROMusicTrimActivity activity = this.holder.activity;
        activity.getResources().getText(R.string.read_error);
        int duration = EROMusicTrimActivity.NO_VALUE;
        activity.onLoadComplete();
    }

    public ReadErrorRunnable(AudioLoadTask holder, IOException exception) {
        this.holder = holder;
        this.exception = exception;
    }
}
