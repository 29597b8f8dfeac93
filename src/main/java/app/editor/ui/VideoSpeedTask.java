/*
 * Runs the speed-change ffmpeg command off the UI thread, with StatisticsListener feeding
 * progress; a return code of 0 posts OpenEditorAfterSaveRunnable, and any other code posts
 * ErrorRecoveryRunnable.
 */
package app.editor.ui;

import com.arthenica.mobileffmpeg.Config;
import com.garlevan.videomaker.Activity.VideoSpeedActivity;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class VideoSpeedTask implements Runnable
{
    public final VideoSpeedActivity activity;
    /**
     * Total length used as the divisor for progress; it must not be 0.
     */
    public final int durationMs;
    public final String[] command;

    public VideoSpeedTask(VideoSpeedActivity activity, int duration, String[] command) {
        this.activity = activity;
        this.durationMs = duration;
        this.command = command;
    }

    @Override
    public void run()
    {
        // Statistics are reset before the listener is attached, so an earlier run's time does not
        // leak into this one; FFmpeg.execute blocks until ffmpeg ends.
        Config.resetStatistics();
        Config.enableStatisticsCallback(new StatisticsListener());
        int returnCode = FFmpeg.execute(command);
        if (returnCode == 0) {
            activity.runOnUiThread(new OpenEditorAfterSaveRunnable(this));
        } else {
            activity.runOnUiThread(new ErrorRecoveryRunnable(this));
        }
    }

    /**
     * Turns ffmpeg's processed time into a percentage of durationMs for the progress views.
     */
    public class StatisticsListener implements StatisticsCallback {
        public final VideoSpeedTask owner = VideoSpeedTask.this;

        @Override
        public void apply(Statistics ffmpegStatistics) {
            // Example: getTime 30000 with durationMs 120000 gives 3000000 / 120000 = 25.
            int percentTimesHundred = ffmpegStatistics.getTime() * 100;
            int value = percentTimesHundred / durationMs;
            if(value<=100) {
                activity.runOnUiThread(new ProgressTextUpdater(this, value));
            }
        }
    }
}
