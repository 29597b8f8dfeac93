/*
 * Posted from a speed task's statistics listener to show one percentage on the UI thread. It
 * writes the value to both labels through StringUtils.setNumberText, with the suffixes "%" and
 * "/100", and moves the download bar to the same value.
 */
package app.editor.ui;

import util.StringUtils;

public final class ProgressTextUpdater implements Runnable {
    public final VideoSpeedTask.StatisticsListener holder;
    public final int progress;

    @Override
    public final void run() {
        VideoSpeedTask.StatisticsListener holder = this.holder;
        int progress = this.progress;
        StringUtils.setNumberText(progress, "%", holder.owner.activity.progressText);
        StringUtils.setNumberText(progress, "/100", holder.owner.activity.progressEndText);
        holder.owner.activity.downloadProgressBar.setProgress(progress);
    }

    public ProgressTextUpdater(VideoSpeedTask.StatisticsListener holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }
}
