/*
 * UI-thread step that writes one progress value into the trim activity's dialog: the same number
 * goes to a "%" label, a "/100" label and the bar.
 */
package app.editor.ui;

import util.StringUtils;

public final class ProgressUpdater implements Runnable {
    public final FfmpegTrimRunnable.Progress holder;
    public final int progress;

    @Override
    public final void run() {
        FfmpegTrimRunnable.Progress holder = this.holder;
        int progress = this.progress;
        StringUtils.setProgressText(progress, "%", holder.outer.activity.progressText);
        StringUtils.setProgressText(progress, "/100", holder.outer.activity.progressEndText);
        // There are no null checks, so these views must be set before any update is posted.
        holder.outer.activity.progressBar.setProgress(progress);
    }

    public ProgressUpdater(FfmpegTrimRunnable.Progress holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }
}
