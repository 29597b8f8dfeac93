/*
 * Applies one export progress value to EROMagicActivity's export dialog. It sets the title text,
 * writes the percent label and moves the bar. Each run overwrites the title that
 * ExportStartListener chose from isRenderDone.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMagicActivity;

import util.StringUtils;

public final class MagicExportProgressRunnable implements Runnable {

    public final EROMagicActivity.ExportRunnable.ProgressCallback host;
    public final int progress;

    public MagicExportProgressRunnable(EROMagicActivity.ExportRunnable.ProgressCallback host, int progress) {
        this.host = host;
        this.progress = progress;
    }

    @Override
    public final void run() {
        EROMagicActivity.ExportRunnable.ProgressCallback handler = this.host;
        int progress = this.progress;
        EROMagicActivity activity = handler.parent.activity;
        // If any of the three views was never assigned, the whole update is skipped rather than
        // applied in part.
        if (activity.exportTitleText != null && activity.progressText != null && activity.exportProgressBar != null) {
            activity.exportTitleText.setText("while your video is ready...");
            StringUtils.setValueText(progress, "%",handler.parent.activity.progressText);
            handler.parent.activity.exportProgressBar.setProgress(progress);
        }
    }
}
