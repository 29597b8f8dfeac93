/*
 * Finishes a trimmed-music save. When MusicTabActivity.isFromGif is set, it builds an ffmpeg job
 * that joins the new music with the activity's video and starts it on a new thread, leaving the
 * command text in activity.extraPath. If the video is longer than the music, the music is first
 * looped into one longer file through the concat demuxer; otherwise video and music are muxed
 * directly. Without the flag it returns a positive result to the caller, after an interstitial ad
 * when one is ready.
 */
package app.editor.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;
import com.garlevan.videomaker.Activity.MusicTabActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import ui.ads.InterstitialAdManager;
import util.StringUtils;
import video.editor.StoragePaths;

public final class MusicSaveTask implements Runnable
{
    public final AudioTrimThread task;
    public final CharSequence title;
    public final String filePath;
    public final File file;
    public final int durationSec;

    public MusicSaveTask(AudioTrimThread task, CharSequence title, String filePath, File file, int durationSec) {
        this.task = task;
        this.title = title;
        this.filePath = filePath;
        this.file = file;
        this.durationSec = durationSec;
    }

    @Override
    public final void run() {
        EROMusicTrimActivity activity = task.activity;
        CharSequence t = title;
        String savePath = filePath ;
        File out = file;
        int length = durationSec;

        long fileSize;
        String artistInfo;
        ContentValues contentValues;
        int duration;
        fileSize = out.length();
        artistInfo = String.valueOf(activity.getResources().getText(R.string.artist_name));
        contentValues = new ContentValues();
        contentValues.put("_data", savePath);
        contentValues.put("title", t.toString());
        contentValues.put("_size", Long.valueOf(fileSize));
        contentValues.put("mime_type", "audio/mpeg");
        contentValues.put("artist", artistInfo);
        contentValues.put("duration", Integer.valueOf(length));
        contentValues.put("is_music", Boolean.valueOf(true));
        if (MusicTabActivity.isFromGif) {
            activity.downloadDialog.show();
            // The temp video directory is ensured here for both branches below; the direct mux
            // writes its output file into it.
            File file = StoragePaths.tempVideoDir;
            if (!file.exists()) {
                file.mkdirs();
            }
            duration=activity.videoDuration;
            if(duration>length) {
                // Both values are divided by 1000 as ints before the float conversion, so
                // remainders drop: 25000 and 10000 give 25.0 and 10.0, and ceil(2.5) makes
                // doubleDuration 3.
                float tempDuration = duration / 1000;
                float musicDuration =length / 1000;
                int doubleDuration = (int) Math.ceil(tempDuration / musicDuration);
                File temp_txt = StoragePaths.tempTextDir;
                if (!temp_txt.exists()) {
                    temp_txt.mkdirs();
                }

                File txt = new File(temp_txt, "cn1.txt");
                if (txt.exists()) {
                    txt.delete();
                }
                try {
                    FileWriter writer = new FileWriter(txt);
                    int j = 0;
                    // The loop runs from 0 through doubleDuration, so it writes doubleDuration + 1
                    // entries, 4 for the example above, each in the concat demuxer's file 'path'
                    // form.
                    while (j <= doubleDuration) {
                        writer.append("file '" + savePath + "'\n");
                        j++;
                    }
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                File musicFile = StoragePaths.tempAudioDir;
                if (!musicFile.exists()) {
                    musicFile.mkdirs();
                }

                File outputFile = new File(musicFile, "temp_video_music.mp3");
                // -y: the fixed output name exists after the first run, and ffmpeg cannot ask.
                StringBuilder sbmusic = StringUtils.builder("-y -f concat -safe 0 -i ");
                // -safe 0 lets the concat demuxer accept the absolute paths in the list, and -c
                // copy joins the music without re-encoding.
                sbmusic.append(txt.getAbsolutePath());
                sbmusic.append(" -c copy -preset ultrafast -ac 2 ");
                sbmusic.append(outputFile.getAbsolutePath());
                activity.extraPath = sbmusic.toString();

                String[] multipleMusic = sbmusic.toString().split(" ");
                new Thread(new FFmpegMusicTrimTask(activity, multipleMusic, outputFile.getAbsolutePath())).start();
            }else {
                File tempVideoDir= StoragePaths.tempVideoDir;
                // The current time in milliseconds makes each output name new, so an earlier
                // result is not overwritten.
                File outFile=new File(tempVideoDir,"temp_"+System.currentTimeMillis()+".mp4");
                activity.outputPath=outFile.getAbsolutePath();

                StringBuilder sbvideoMusic = StringUtils.builder("-i ");
                sbvideoMusic.append(activity.videoPath);
                sbvideoMusic.append(" -i ");
                sbvideoMusic.append(savePath);
                sbvideoMusic.append(" -strict experimental -vcodec mpeg4 -b 2097152 -c copy -map 0:v:0 -map 1:a:0 -shortest ");
                sbvideoMusic.append(activity.outputPath);
                // extraPath keeps the text form of the command, while the array below is what
                // actually runs.
                activity.extraPath=sbvideoMusic.toString();

                // Each path is one argument, so it may contain spaces.
                String[] finalMusic={"-i", activity.videoPath, "-i", savePath, "-strict", "experimental", "-vcodec", "mpeg4", "-b", "2097152",
                        "-c", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", activity.outputPath};
                // -map 0:v:0 and -map 1:a:0 take the first video stream of the video and the first
                // audio stream of the music, and -shortest ends the output with the shorter of the
                // two.
                new Thread(new FFmpegMusicCallbackTask(activity,finalMusic)).start();
            }
        } else {
            // Without the gif flag no ffmpeg work is done; ResultReturner handles the return once
            // the ad ends.
            if (InterstitialAdManager.getInstance(activity).isAdReady()) {
                InterstitialAdManager.getInstance(activity).showAd(new ResultReturner(activity), activity);
            } else {
                Intent result = new Intent();
                result.putExtra("result", true);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
        }
    }
}
