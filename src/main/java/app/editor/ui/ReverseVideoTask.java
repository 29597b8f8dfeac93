/*
 * Runs the reverse-video ffmpeg command off the UI thread, with progress from the inner
 * ProgressCallback; a return code of 0 posts OpenEditorRunnable, and any other code posts
 * ReverseErrorRunnable.
 */
package app.editor.ui;

import com.arthenica.mobileffmpeg.Config;
import com.garlevan.videomaker.Activity.VideoReverseActivity;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class ReverseVideoTask implements Runnable
{
    public final VideoReverseActivity activity;
    public final String[] command;
    
    public ReverseVideoTask(VideoReverseActivity activity, String[] command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run()
    {
        Config.resetStatistics();
        // Resetting first keeps time from an earlier run out of this run's progress;
        // FFmpeg.execute then blocks until ffmpeg ends.
        Config.enableStatisticsCallback(new ProgressCallback());
        int returnCode = FFmpeg.execute(command);
        if (returnCode == 0) {
            activity.runOnUiThread(new OpenEditorRunnable(this));
        } else {
            activity.runOnUiThread(new ReverseErrorRunnable(this));
        }
    }

    public class ProgressCallback implements StatisticsCallback {
        public final ReverseVideoTask outer = ReverseVideoTask.this;

        @Override
        public void apply(Statistics ffmpegStatistics) {
            int percentTimesHundred = ffmpegStatistics.getTime() * 100;
            // activity.videoDuration is read and cast to int at each callback; for example 5000
            // from getTime against 20000 gives 500000 / 20000 = 25.
            int value = percentTimesHundred / (int) (activity.videoDuration);
            if(value<=100) {
                activity.runOnUiThread(new ExportBarUpdateRunnable(this, value));
            }
        }
    }
}
