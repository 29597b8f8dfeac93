/*
 * UI-thread step that shows one progress value on the editor's GIF export dialog, updating both
 * the percent label and the bar.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import util.StringUtils;

public final class GifProgressRunnable implements Runnable {
    public final FfmpegCommandTask.Progress holder;
    public final int progress;

    @Override
    public final void run() {
        FfmpegCommandTask.Progress holder = this.holder;
        int progress = this.progress;
        EROVideoEditorActivity activity = holder.outer.editorActivity;
        // Either view is null if the export dialog was never built, so the update is skipped then
        // rather than throwing.
        if (activity.progressText != null && activity.progressBar != null) {
            StringUtils.setProgressText(progress, "%", activity.progressText);
            holder.outer.editorActivity.progressBar.setProgress(progress);
        }
    }

    public GifProgressRunnable(FfmpegCommandTask.Progress holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }
}
