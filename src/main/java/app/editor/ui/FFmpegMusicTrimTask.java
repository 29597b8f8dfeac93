package app.editor.ui;

import com.arthenica.mobileffmpeg.Config;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class FFmpegMusicTrimTask implements Runnable {
    public final EROMusicTrimActivity activity;
    public final String[] paths;
    public final String outputPath;

    @Override
    public void run() {
        Config.resetStatistics();
        // The callback is static on Config. Any task started later replaces this one's
        // callback.
        Config.enableStatisticsCallback(new ProgressHandler());

        int result = FFmpeg.execute(paths);
        // Only exit code 0 counts as success. Any other code goes to the error runnable.
        if (result == 0) {
            activity.runOnUiThread(new VideoMergeTask(this, outputPath));
        } else {
            activity.runOnUiThread(new MusicConcatErrorRunnable(this));
        }
    }

    public FFmpegMusicTrimTask(EROMusicTrimActivity activity, String[] paths, String outputPath) {
        this.activity = activity;
        this.paths = paths;
        this.outputPath = outputPath;
    }

    public class ProgressHandler implements StatisticsCallback {
        public final FFmpegMusicTrimTask task = FFmpegMusicTrimTask.this;

        @Override
        public void apply(Statistics stats) {
            int totalDuration = activity.videoDuration;
            // stats.getTime() and videoDuration share a unit (ms), e.g. 4500 of 9000 gives 50. Zero
            // throws, and values above 100 are dropped, not clamped.
            int progress = stats.getTime() * 100 / totalDuration;
            if (progress <= 100) {
                activity.runOnUiThread(new MusicConcatProgressRunnable(this, progress));
            }
        }
    }
}
