/*
 * Shows one progress value from FFmpegMusicTrimTask's progress handler on the activity's download
 * widgets. The percent label is set with a "%" suffix, the count label with "/100", and the bar
 * gets the raw value, so all three show the same number.
 */
package app.editor.ui;

import util.StringUtils;

public final class MusicConcatProgressRunnable implements Runnable {
    public final int progress;

    public MusicConcatProgressRunnable(FFmpegMusicTrimTask.ProgressHandler owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        FFmpegMusicTrimTask.ProgressHandler handler = this.owner;
        int value = this.progress;
        StringUtils.setValueText(value, "%", handler.task.activity.downloadPercentText);
        StringUtils.setValueText(value, "/100", handler.task.activity.downloadCountText);
        handler.task.activity.downloadProgressBar.setProgress(value);
    }

    public final FFmpegMusicTrimTask.ProgressHandler owner;
}
