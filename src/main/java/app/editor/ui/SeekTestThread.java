/*
 * Works in two stages: a seek test, either cached or run fresh, and then a blocking prepare of the
 * trimming player. A fresh test writes 80 chunks of silence to a temporary file, plays only chunks
 * 70 to 79 by file offset, and times that playback using static timestamps in SilenceSource. The
 * result reaches the activity through canSeekAccurately, the prepared player through player, and
 * read failures through a runnable posted to the activity's handler.
 */
package app.editor.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.TextView;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;
import com.garlevan.videomaker.Music.SilenceSource;
import util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Random;

/**
 * Checks whether MediaPlayer can play a byte range of a file. It stores the result with the test
 * time in preferences and sets canSeekAccurately. It then prepares a player for the activity's
 * audio file.
 */
public class SeekTestThread extends Thread {
    /**
     * Owning trim screen; this thread writes its canSeekAccurately and player fields and reads its
     * file, endText, seekBar and handler.
     */
    public final EROMusicTrimActivity activity;

    @Override
    public void run() {
        // Stays false whenever a fresh test is needed but aborts, including when the temporary
        // file name already exists.
        boolean subsetPlayback = false;
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // With defaults of false and 0, a first run always takes the fresh test, because any
        // current time is far more than a week after 0.
        boolean seekTestResult = prefs.getBoolean("seek_test_result", false);
        long seekTestDate = prefs.getLong("seek_test_date", 0L);
        long currentTime = new Date().getTime();
        seekTest:
        {
            // The test is repeated once the stored result is a week (604800000 ms) old.
            if (currentTime - seekTestDate >= 604800000L) {
                String filePath = StringUtils.newBuilder("/sdcard/silence").append(new Random().nextLong()).append(".mp3").toString();
                File file = new File(filePath);
                boolean fileMissing = true;
                try {
                    // Opening for reading succeeds only if the file already exists; in that case
                    // the whole test is skipped and the result stays false.
                    new RandomAccessFile(file, "r");
                    fileMissing = false;
                } catch (Exception e) {
                }
                if (fileMissing) {
                    try {
                        file.createNewFile();
                        try {
                            FileOutputStream stream = new FileOutputStream(file);
                            // The file is 80 copies of the silence chunk laid back to back, so
                            // chunk boundaries fall at multiples of silence.length.
                            for (int chunk = 0; chunk < 80; chunk++) {
                                byte[] silence = SilenceSource.silenceBytes;
                                stream.write(silence, 0, silence.length);
                            }
                            stream.close();
                            MediaPlayer player = new MediaPlayer();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            byte[] silence = SilenceSource.silenceBytes;
                            // The source starts 70 chunks in and spans 10 chunks, the last eighth
                            // of the file, so the player must honour a byte offset inside the
                            // file.
                            long offset = silence.length * 70;
                            long length = silence.length * 10;
                            // The player keeps its own copy of the descriptor, so the stream can close.
                            FileInputStream input = new FileInputStream(filePath);
                            player.setDataSource(input.getFD(), offset, length);
                            input.close();
                            player.prepare();
                            // Both timestamps are zeroed before start, so values left by an
                            // earlier test cannot satisfy the checks below.
                            SilenceSource.startTime = 0L;
                            SilenceSource.completionTime = 0L;
                            player.setOnCompletionListener(new SilenceSource.CompletionListener());
                            player.start();
                            int attempt = 0;
                            while (true) {
                                SharedPreferences.Editor editor;
                                // Polls every 10 ms for up to 200 attempts, about two seconds,
                                // until the position moves past 0, which records the start time.
                                if (attempt < 200 && SilenceSource.startTime == 0L) {
                                    try {
                                        if (player.getCurrentPosition() > 0) {
                                            SilenceSource.startTime = System.currentTimeMillis();
                                        }
                                        Thread.sleep(10L);
                                        attempt++;
                                        continue;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        try {
                                            file.delete();
                                        } catch (Exception e1) {
                                        }
                                        editor = prefs.edit();
                                    }
                                } else {
                                    if (SilenceSource.startTime != 0L) {
                                        // Waits up to 300 times 10 ms, about three seconds, for
                                        // the completion listener to set completionTime.
                                        for (int wait = 0; wait < 300 && SilenceSource.completionTime == 0L; wait++) {
                                            Thread.sleep(10L);
                                        }
                                        long completionTime = SilenceSource.completionTime;
                                        long startTime = SilenceSource.startTime;
                                        // Playback of the subset must finish within two seconds of its start.
                                        if (completionTime > startTime && completionTime < startTime + 2000L) {
                                            // A start of 1000 with completion at 2500 passes;
                                            // completion at 3000 or still 0 fails. The flag is
                                            // only ever set to true here.
                                            seekTestResult = true;
                                        }
                                        SharedPreferences.Editor resultEditor = prefs.edit();
                                        resultEditor.putLong("seek_test_date", currentTime);
                                        resultEditor.putBoolean("seek_test_result", seekTestResult);
                                        resultEditor.commit();
                                        player.release();
                                        // This break leaves only the while loop, so the file
                                        // deletion and the result assignment after the loop still
                                        // run.
                                        break;
                                    }
                                    // Playback never started within the polling window, so the
                                    // file is removed and the date is refreshed with the old
                                    // result.
                                    try {
                                        file.delete();
                                    } catch (Exception e) {
                                    }
                                    editor = prefs.edit();
                                }
                                editor.putLong("seek_test_date", currentTime);
                                editor.putBoolean("seek_test_result", seekTestResult);
                                editor.commit();
                                subsetPlayback = false;
                                player.release();
                                // Leaving the labelled block skips the deletion and assignment
                                // after the loop, so subsetPlayback stays false.
                                break seekTest;
                            }
                        } catch (Exception e) {
                            file.delete();
                            subsetPlayback = false;
                            break seekTest;
                        }
                    } catch (Exception e) {
                        subsetPlayback = false;
                        break seekTest;
                    }
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                    // Only the completed-test path reaches this point, so the result just stored
                    // becomes the answer.
                    subsetPlayback = seekTestResult;
                }
            } else {
                subsetPlayback = seekTestResult;
            }
        }
        // Set before the player is created, so it is in place even when the audio file cannot be
        // read.
        activity.canSeekAccurately = subsetPlayback;
        System.out.println("Seek test done, creating media player.");
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(activity.file.getAbsolutePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The listener is set before prepare() so the prepared event cannot be missed.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // This thread has no Looper, so MediaPlayer delivers the prepared callback on
                    // the main looper, which lets these view updates run on the UI thread.
                    TextView textView = activity.endText;
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(mp.getDuration());
                    String str = sb.toString();
                    boolean message = TextUtils.isEmpty(str);
                    String str2 = "0";
                    if (message) {
                        str = str2;
                    }
                    // getDuration gives milliseconds, or -1 when the duration is unknown; -1
                    // divides to 0 and shows as 00:00.
                    long parseLong = Long.parseLong(str) / 1000;
                    long secondsPerHour = 3600;
                    long hours = parseLong / secondsPerHour;
                    long minutes = (parseLong % secondsPerHour) / 60;
                    long seconds = parseLong % 60;
                    // Hours are shown only when nonzero: 3725000 ms is 3725 s, which gives
                    // 01:02:05, while 125000 ms gives 02:05.
                    if (hours != 0) {
                        Object[] args = new Object[3];
                        args[0] = Long.valueOf(hours);
                        args[1] = Long.valueOf(minutes);
                        args[2] = Long.valueOf(seconds);
                        String str3 = "%02d:%02d:%02d";
                        str2 = String.format(str3, args);
                    } else {
                        Object[] args = new Object[2];
                        args[0] = Long.valueOf(minutes);
                        args[1] = Long.valueOf(seconds);
                        str2 = String.format("%02d:%02d", args);
                    }
                    textView.setText(str2);
                    // The seek bar range is in milliseconds, matching getDuration.
                    SeekTestThread.this.activity.seekBar.setMax(mp.getDuration());
                }
            });
            mediaPlayer.prepare();
            // The player is handed to the activity only after prepare() has returned without
            // error.
            activity.player = mediaPlayer;
            return;
        } catch (IOException e) {
            // The IOException is wrapped and posted, so the error is reported on the handler's
            // thread rather than this one.
            ReadErrorRunnable runnable = new ReadErrorRunnable(this, e);
            activity.handler.post(runnable);
        }
    }

    public SeekTestThread(EROMusicTrimActivity activity) {
        super();
        this.activity = activity;
    }
}
