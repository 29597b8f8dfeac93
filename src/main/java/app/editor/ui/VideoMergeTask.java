package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;
import video.editor.StoragePaths;

import java.io.File;
import java.util.Objects;

/**
 * Builds the FFmpeg command that merges the activity's video with the given audio file, then runs
 * it on a new thread.
 */
public final class VideoMergeTask implements Runnable {
    public final FFmpegMusicTrimTask holder;
    public final String audioPath;

    @Override
    public final void run() {
        FFmpegMusicTrimTask holder = this.holder;
        String audioPath = this.audioPath;
        // downloadDialog stays up to show the merge's progress; RestartEditorRunnable or
        // GifErrorRunnable closes it.
        holder.activity.outputPath = new File(StoragePaths.tempVideoDir,
                                             "temp_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // Each path is one argument, so it may contain spaces. Video comes from input 0 and audio
        // from input 1. -shortest ends the output at the shorter of the two streams.
        holder.activity.extraPath = "-i " + holder.activity.videoPath + " -i " + audioPath +
                                    " -strict experimental -vcodec mpeg4 -b 2097152 -c copy -map 0:v:0 -map 1:a:0 -shortest " +
                                    holder.activity.outputPath;
        final String[] FFmpegCommand = {"-i", holder.activity.videoPath, "-i", audioPath, "-strict", "experimental", "-vcodec", "mpeg4",
                                        "-b", "2097152", "-c", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", holder.activity.outputPath};
        EROMusicTrimActivity activity = holder.activity;
        Objects.requireNonNull(activity);
        (new Thread(new FFmpegMusicCallbackTask(activity, FFmpegCommand))).start();
    }

    public VideoMergeTask(FFmpegMusicTrimTask holder, String audioPath) {
        this.holder = holder;
        this.audioPath = audioPath;
    }
}
