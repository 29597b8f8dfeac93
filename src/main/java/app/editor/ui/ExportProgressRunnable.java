/*
 * Carries one progress value from a FilterRunnable progress callback to the outer runnable's
 * activity, and writes it into both labels and the bar.
 */
package app.editor.ui;

import util.StringUtils;

public final class ExportProgressRunnable implements Runnable {

    public final FilterRunnable.ProgressCallback host;
    public final int progress;

    public ExportProgressRunnable(FilterRunnable.ProgressCallback host, int progress) {
        this.host = host;
        this.progress = progress;
    }

    @Override
    public final void run() {
        FilterRunnable.ProgressCallback runnable = this.host;
        int progress = this.progress;
        StringUtils.setValueText(progress, "%", runnable.outer.activity.progressText);
        StringUtils.setValueText(progress, "/100", runnable.outer.activity.progressEnd);
        // Views are changed here, so this must run on the UI thread.
        runnable.outer.activity.progressBar.setProgress(progress);
    }
}
