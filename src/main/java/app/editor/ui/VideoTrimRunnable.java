/*
 * Builds and launches an FFmpeg trim of the activity's video between startMs and endMs. It shows
 * the progress dialog, picks a timestamped output file in the temp video folder and stores that
 * path in videoTitle. It then hands the argument list and the clip length to FfmpegTrimRunnable on
 * a new thread, so the blocking encode stays off the caller's thread.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.VideoTrimmerActivity;
import util.StringUtils;

import java.io.File;

import video.editor.StoragePaths;

public class VideoTrimRunnable implements Runnable {
    public final VideoTrimmerActivity trimmerActivity;
    public final int startMs;
    public final int endMs;
    public final boolean muteAudio;

    @Override
    public void run() {
        // Showing a dialog touches views, so run must execute on the UI thread.
        this.trimmerActivity.progressDialog.show();
        VideoTrimmerActivity ac = this.trimmerActivity;
        int s = this.startMs;
        int e2 = this.endMs;
        boolean m = this.muteAudio;

        File tempVideoDir = StoragePaths.tempVideoDir;
        if (!tempVideoDir.exists()) {
            tempVideoDir.mkdirs();
        }
        StringBuilder sb = StringUtils.newBuilder("temp_");
        sb.append(System.currentTimeMillis());
        sb.append(".mp4");
        File trimmedFile = new File(tempVideoDir, sb.toString());

        // videoTitle is set before encoding starts, so the activity holds the output path even
        // while the file is still being written.
        ac.videoTitle = trimmedFile.getAbsolutePath();
        String basicScale = "scale=480:-2";
        // Times are whole seconds from integer division: startMs 12500 and endMs 20900 give -ss 12
        // and -t 8, and the fractions are dropped.
        String startTimeStr = StringUtils.newBuilder("").append(s / 1000).toString();
        String endTimeStr = StringUtils.newBuilder("").append((e2 - s) / 1000).toString();
        File audioDir = StoragePaths.audioDir;
        // This audio file is added as a second input only when muteAudio is false; when it is
        // true, the video is the sole input.
        File muteAudioFile = new File(audioDir, "mute_audio.mp3");
        String audioSrcPath = muteAudioFile.getAbsolutePath();

        // Both lists scale to a width of 480 with an even height that keeps the aspect ratio,
        // encode mpeg4 video at 2097152 bit/s and 2-channel 22050 Hz audio at 48000 bit/s, and -y
        // overwrites any existing output.
        String[] cmd = m ?
                new String[]{
                        "-ss", startTimeStr,
                        "-y",
                        "-i", ac.videoPath,
                        "-t", endTimeStr,
                        "-filter:v", basicScale,
                        "-vcodec", "mpeg4",
                        "-b:v", "2097152",
                        "-b:a", "48000",
                        "-ac", "2",
                        "-ar", "22050",
                        ac.videoTitle} :
                new String[]{
                        "-ss", startTimeStr,
                        "-y",
                        "-i", ac.videoPath,
                        "-i", audioSrcPath,
                        "-t", endTimeStr,
                        "-filter:v", basicScale,
                        "-vcodec", "mpeg4",
                        "-b:v", "2097152",
                        "-b:a", "48000",
                        "-ac", "2",
                        "-ar", "22050",
                        ac.videoTitle};
        // The length passed on is the millisecond difference, not the truncated seconds, so
        // progress is measured against the full span.
        FfmpegTrimRunnable runnable = new FfmpegTrimRunnable(ac, e2 - s, cmd);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public VideoTrimRunnable(VideoTrimmerActivity activity, int startMs, int endMs, boolean muteAudio) {
        this.trimmerActivity = activity;
        this.startMs = startMs;
        this.endMs = endMs;
        this.muteAudio = muteAudio;
    }
}
