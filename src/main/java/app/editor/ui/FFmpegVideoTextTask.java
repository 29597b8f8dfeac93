/*
 * Executes the text-overlay FFmpeg command held in paths and relays the outcome to
 * VideoTextActivity's UI thread. Statistics are reset first and an ExportProgressHandler is
 * registered, which turns each update into a percentage posted through ProgressUpdateRunnable. A
 * zero return code posts VideoEditorOpenRunnable, and anything else posts TaskFailedRunnable.
 */
package app.editor.ui;

import com.arthenica.mobileffmpeg.Config;
import com.garlevan.videomaker.Activity.VideoTextActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class FFmpegVideoTextTask implements Runnable {
    public final VideoTextActivity activity;
    public final String[] paths;

    public FFmpegVideoTextTask(VideoTextActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void run() {
        Config.resetStatistics();
        // Static callback: starting another task replaces this progress callback.
        Config.enableStatisticsCallback(new ExportProgressHandler());

        // This call blocks until FFmpeg ends; only its return code is used, and 0 means success.
        int result = FFmpeg.execute(paths);
        if (result == 0) {
            activity.runOnUiThread(new VideoEditorOpenRunnable(this));
        } else {
            activity.runOnUiThread(new TaskFailedRunnable(this));
        }
    }

    public class ExportProgressHandler implements StatisticsCallback {
        public final FFmpegVideoTextTask task = FFmpegVideoTextTask.this;

        @Override
        public void apply(Statistics stats) {
            int totalDuration = (int) activity.videoDuration;
            // videoDuration is truncated to int and must share stats.getTime()'s unit, e.g. 3000 of
            // 12000 gives 25. Zero throws.
            int progress = stats.getTime() * 100 / totalDuration;
            // Percentages above 100 are dropped, not clamped, so the shown progress keeps its last
            // posted value.
            if (progress <= 100) {
                activity.runOnUiThread(new ProgressUpdateRunnable(this, progress));
            }
        }
    }
}
