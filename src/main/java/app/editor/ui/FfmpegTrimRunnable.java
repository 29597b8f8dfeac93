/*
 * Runs an FFmpeg command synchronously on whichever thread calls run, with progress reported
 * through a statistics callback. Statistics are reset first, so time values from an earlier run
 * cannot leak into this one. Exit code 0 posts OpenSpeedRunnable to the UI thread, and any other
 * code posts ShowErrorRunnable.
 */
package app.editor.ui;

import com.arthenica.mobileffmpeg.Config;
import com.garlevan.videomaker.Activity.VideoTrimmerActivity;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class FfmpegTrimRunnable implements Runnable {
    public final VideoTrimmerActivity activity;
    /**
     * Expected length of the output in milliseconds, used as the denominator of every progress
     * percentage.
     */
    public final int durationMs;
    public final String[] ffmpegArgs;

    @Override
    public void run() {
        Config.resetStatistics();
        Config.enableStatisticsCallback(new Progress());
        // FFmpeg.execute blocks until the command ends, so run must be called off the UI thread.
        int result = FFmpeg.execute(ffmpegArgs);

        if (result == 0) {
            activity.runOnUiThread(new OpenSpeedRunnable(this));
        } else {
            activity.runOnUiThread(new ShowErrorRunnable(this));
        }
    }

    public FfmpegTrimRunnable(VideoTrimmerActivity activity, int durationMs, String[] ffmpegArgs) {
        this.activity = activity;
        this.durationMs = durationMs;
        this.ffmpegArgs = ffmpegArgs;
    }

    /**
     * Callback registered through the static Config; each statistics report is turned into a
     * percentage and posted to the UI thread.
     */
    public class Progress implements StatisticsCallback {
        public final FfmpegTrimRunnable outer = FfmpegTrimRunnable.this;

        @Override
        public void apply(Statistics statistics) {
            // Progress is time as a percentage of durationMs, so 4000 of 8000 gives
            // 50. Values over 100 are dropped, and a durationMs of 0 throws
            // ArithmeticException.
            int progress = statistics.getTime() * 100 / durationMs;
            if (progress <= 100) {
                activity.runOnUiThread(new ProgressUpdater(this, progress));
            }
        }
    }
}
