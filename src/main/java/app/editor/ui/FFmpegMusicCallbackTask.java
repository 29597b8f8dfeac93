/*
 * Runs an FFmpeg command built from paths and reports back to the music trim activity on its UI
 * thread. Statistics are reset first and a Progress callback is registered, so each statistics
 * update becomes a percentage posted as a GifProgressUpdater. Exit code 0 posts
 * RestartEditorRunnable, and any other code posts GifErrorRunnable.
 */
package app.editor.ui;

import com.arthenica.mobileffmpeg.Config;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class FFmpegMusicCallbackTask implements Runnable {
    public final EROMusicTrimActivity activity;
    public final String[] paths;

    public FFmpegMusicCallbackTask(EROMusicTrimActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void run() {
        Config.resetStatistics();
        // Static callback: a task started later replaces this one's progress callback.
        Config.enableStatisticsCallback(new Progress());

        // FFmpeg.execute blocks until the command finishes and returns its exit code, which is why
        // all UI work is posted with runOnUiThread.
        int result = FFmpeg.execute(paths);
        if (result == 0) {
            activity.runOnUiThread(new RestartEditorRunnable(this));
        } else {
            activity.runOnUiThread(new GifErrorRunnable(this));
        }
    }

    public class Progress implements StatisticsCallback {
        public final FFmpegMusicCallbackTask outer = FFmpegMusicCallbackTask.this;

        @Override
        public void apply(Statistics stats) {
            int totalDuration = activity.videoDuration;
            // stats.getTime() and videoDuration share a unit (ms), e.g. 2000 of 8000 gives 25. Zero
            // throws, and values above 100 are skipped.
            int progress = stats.getTime() * 100 / totalDuration;
            if (progress <= 100) {
                activity.runOnUiThread(new GifProgressUpdater(this, progress));
            }
        }
    }
}
