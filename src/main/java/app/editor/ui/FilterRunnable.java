/*
 * Background job that runs one FFmpeg command for the filter screen and reports back on the UI
 * thread. It resets FFmpeg statistics and installs ProgressCallback before executing, so progress
 * reflects only this run; a return code of 0 posts ExportFinishRunnable, any other code posts
 * ExportErrorRunnable.
 */
package app.editor.ui;

import com.arthenica.mobileffmpeg.Config;
import com.garlevan.videomaker.Activity.VideoFilterActivity;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class FilterRunnable implements Runnable {
    public final VideoFilterActivity activity;
    public final String[] commands;

    @Override
    public void run() {
        Config.resetStatistics();
        Config.enableStatisticsCallback(new ProgressCallback());
        // FFmpeg.execute blocks until the command ends, so run belongs on a worker thread, not the
        // UI thread.
        int ret = FFmpeg.execute(this.commands);
        if (ret == 0) {
            this.activity.runOnUiThread(new ExportFinishRunnable(this));
        } else {
            this.activity.runOnUiThread(new ExportErrorRunnable(this));
        }

    }

    public class ProgressCallback implements StatisticsCallback {
        public final FilterRunnable outer = FilterRunnable.this;

        @Override
        public void apply(Statistics ffstats) {
            VideoFilterActivity activity = FilterRunnable.this.activity;
            // The activity's duration is read on each update and truncated to int; it must use the
            // same unit as the statistics time.
            int duration = (int) activity.duration;
            // Example: time 4500 with duration 9000 gives 4500*100/9000 = 50; a duration of 0
            // would throw ArithmeticException.
            int percent = ffstats.getTime() * 100 / duration;
            // Values above 100 are dropped, so the bar never goes past full.
            if (percent <= 100) {
                activity.runOnUiThread(new ExportProgressRunnable(this, percent));
            }
        }
    }

    public FilterRunnable(VideoFilterActivity activity, String[] commands) {
        this.activity = activity;
        this.commands = commands;
    }
}
