/*
 * Counts the tracks of the video file and stores the count on the trimmer. It then posts a
 * VideoTrimRunnable to the activity's UI thread. That runnable carries the shared static start and
 * end times and whether the file has exactly two tracks.
 */
package app.trimmer;

import com.garlevan.videomaker.Activity.VideoTrimmerActivity;
import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

import app.editor.ui.VideoTrimRunnable;
import java.io.File;
import java.io.IOException;

import callbacks.TrimmerCallback;
import track.TrackExtractor;
import video.editor.TaskRunner;

public class TrackCountTask extends TaskRunner.Task {
    public final K4LVideoTrimmerNew trimmer;
    public final File file;

    @Override
    public void execute() {
        TrackExtractor trackExtractor = new TrackExtractor();
        try {
            trackExtractor.extractor.setDataSource(file.toString());
            // The count is kept on the trimmer; if this step throws NullPointerException it is
            // printed and the earlier count stays.
            trimmer.trackCount = trackExtractor.extractor.getTrackCount();
        } catch (IOException e) {
            // A source that cannot be opened ends the task with a RuntimeException after the
            // extractor is released.
            throw new RuntimeException("Unable to set source.");
        } catch (NullPointerException e) {
            try {
                e.printStackTrace();
            } catch (Throwable th) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
            }
        } finally {
            // Runs on every path, so the extractor is released even when setting the source
            // failed.
            trackExtractor.extractor.release();
        }
        TrimmerCallback callback = trimmer.callback;
        // Read after the count so the times adjusted by the save click are the ones passed on.
        final int startMs = K4LVideoTrimmerNew.startMs;
        final int endMs = K4LVideoTrimmerNew.endMs;
        // Only a count of exactly 2 sets this flag; one or three tracks leave it false.
        final boolean hasTwoTracks = trimmer.trackCount == 2;
        final VideoTrimmerActivity activity = ((VideoTrimmerActivity) callback);
        activity.runOnUiThread(new VideoTrimRunnable(activity, startMs, endMs, hasTwoTracks));



    }

    /**
     * The two strings and the long are passed unchanged to TaskRunner.Task; only the trimmer and
     * file are kept here.
     */
    public TrackCountTask(K4LVideoTrimmerNew trimmer, String str, long j, String str2, File file) {
        super(str, j, str2);
        this.trimmer = trimmer;
        this.file = file;
    }



}
