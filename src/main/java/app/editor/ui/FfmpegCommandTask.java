/*
 * Runs one ffmpeg command for the video editor off the UI thread and reports back on it. run
 * blocks inside FFmpeg.execute while the inner Progress callback turns processed time into a
 * percentage. A return code of 0 posts SaveCompleteRunnable, and any other code posts
 * GifExportErrorRunnable.
 */
package app.editor.ui;

import com.arthenica.mobileffmpeg.Config;
import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class FfmpegCommandTask implements Runnable
{
    public final EROVideoEditorActivity editorActivity;
    public final int durationMs;
    public final String[] command;

    public FfmpegCommandTask(EROVideoEditorActivity editorActivity, int durationMs, String[] command) {
        this.editorActivity = editorActivity;
        this.durationMs = durationMs;
        this.command = command;
    }

    @Override
    public void run()
    {
        // Statistics are reset before the callback is enabled, so time left from an earlier run
        // does not feed this run's progress.
        Config.resetStatistics();
        Config.enableStatisticsCallback(new Progress());
        int returnCode = FFmpeg.execute(command);
        if (returnCode == 0) {
            editorActivity.runOnUiThread(new SaveCompleteRunnable(this));
        } else {
            editorActivity.runOnUiThread(new GifExportErrorRunnable(this));
        }
    }

    public class Progress implements StatisticsCallback {
        public final FfmpegCommandTask outer = FfmpegCommandTask.this;

        @Override
        public void apply(Statistics ffmpegStatistics) {
            // Example: 15000 from getTime with durationMs 60000 gives 1500000 / 60000 = 25; values
            // above 100 are not posted, and durationMs must not be 0.
            int percentTimesHundred = ffmpegStatistics.getTime() * 100;
            int value = percentTimesHundred / durationMs;
            if(value<=100) {
                // updating export progress in dialog box
                editorActivity.runOnUiThread(new GifProgressRunnable(this, value));
            }
        }
    }
}
