/*
 * UI-thread step that shows one progress value on the music screen's download dialog: the same
 * number goes to a label with suffix "%", one with "/100", and the bar.
 */
package app.editor.ui;

import util.StringUtils;

public final class GifProgressUpdater implements Runnable {
    public final FFmpegMusicCallbackTask.Progress holder;
    public final int progress;

    @Override
    public final void run() {
        FFmpegMusicCallbackTask.Progress holder = this.holder;
        int progress = this.progress;
        StringUtils.setProgressText(progress, "%", holder.outer.activity.downloadPercentText);
        StringUtils.setProgressText(progress, "/100", holder.outer.activity.downloadCountText);
        // There are no null checks, so the dialog's views must exist before any progress is
        // posted.
        holder.outer.activity.downloadProgressBar.setProgress(progress);
    }

    public GifProgressUpdater(FFmpegMusicCallbackTask.Progress holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }
}
