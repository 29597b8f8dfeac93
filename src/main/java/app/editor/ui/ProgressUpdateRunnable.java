package app.editor.ui;

import util.StringUtils;

/**
 * Shows one progress value from FFmpegVideoTextTask's export progress handler on the activity's
 * widgets. The progress label is set with a "%" suffix, the end label with "/100", and the bar
 * gets the raw value, so all three show the same number.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final int progress;

    public ProgressUpdateRunnable(FFmpegVideoTextTask.ExportProgressHandler owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        FFmpegVideoTextTask.ExportProgressHandler handler = this.owner;
        int value = this.progress;
        StringUtils.setValueText(value, "%", handler.task.activity.progressText);
        StringUtils.setValueText(value, "/100", handler.task.activity.progressEndText);
        handler.task.activity.progressBar.setProgress(value);
    }

    public final FFmpegVideoTextTask.ExportProgressHandler owner;
}
