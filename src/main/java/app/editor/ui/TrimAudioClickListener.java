/*
 * On next, validates the selected range and starts the trim. It hides the button behind a progress
 * bar, pauses playback, converts the start and end markers to whole milliseconds and rejects spans
 * under one second. Otherwise it loads the source through AudioCutter, picks an output file in the
 * temp audio directory and hands frame positions and the duration to an AudioTrimThread.
 */
package app.editor.ui;

import android.view.View;
import android.widget.Toast;

import com.garlevan.videomaker.Music.AudioCutter;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import video.editor.EditorHelper;
import video.editor.StoragePaths;

public final class TrimAudioClickListener implements View.OnClickListener {
    public final EROMusicTrimActivity activity;

    @Override
    public final void onClick(View v) {
        EROMusicTrimActivity activity = this.activity;
        Objects.requireNonNull(activity);
        EditorHelper.getInstance().bounceView(v);

        activity.nextButton.setVisibility(View.GONE);
        activity.nextProgressBar.setVisibility(View.VISIBLE);

        if (activity.isPlaying) {
            activity.handlePause();
        }
        if (activity.sourcePath != null) {
            // The markers are stored as waveform frames and converted here to seconds.
            double startPos = activity.waveformView.frameToSeconds(activity.startPos);
            double endPos = activity.waveformView.frameToSeconds(activity.endPos);

            // Formatted with a fixed locale so the text parses back as a double
            String formattedStart = String.format(Locale.US, "%.2f", startPos);
            String formattedEnd = String.format(Locale.US, "%.2f", endPos);

            // Values are rounded to two decimals, then floored to whole seconds. Markers at 1.204
            // s and 2.996 s give "1.20" and "3.00", so 1000 and 3000 ms, a duration of 2000.
            double start = Math.floor(Double.parseDouble(formattedStart)) * 1000;
            double end = Math.floor(Double.parseDouble(formattedEnd)) * 1000;

            int startMs = (int) start;
            int endMs = (int) end;
            int duration = endMs - startMs;
            // Both ends are whole seconds, so duration is a multiple of 1000; this branch catches
            // equal or reversed seconds, which give 0 or a negative value.
            if (duration < 1000) {
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.nextProgressBar.setVisibility(View.GONE);
                Toast.makeText(activity.getApplicationContext(), "Select at least 1 second duration.", Toast.LENGTH_LONG).show();

            } else {
                ContinueProgressCallback callback = ContinueProgressCallback.INSTANCE;
                String audioPath = activity.sourcePath;
                activity.file = new File(audioPath);
                try {
                    // On IOException the read error is shown and no trim starts; the alert's button
                    // closes the screen.
                    activity.soundFile = AudioCutter.create(activity.file.getAbsolutePath(), callback);
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.showErrorAlert(e, R.string.read_error);
                    return;
                }
                if (activity.soundFile != null) {
                    activity.waveformView.setSoundFile(activity.soundFile);
                }

                // The extension keeps its dot, e.g. ".mp3". A path
                // without a dot makes lastIndexOf return -1 and substring throw.
                String extension = audioPath.substring(audioPath.lastIndexOf('.'));
                // mkdirs also creates any missing parent directories.
                File dir = StoragePaths.tempAudioDir;
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is fixed, so each trim reuses the same output path for a given
                // extension; for example, ".mp3" gives Video_music.mp3.
                String outputFile = new File(dir, "Video_music" + extension).getAbsolutePath();
                if (outputFile == null) {
                    activity.showErrorAlert(new Exception(), R.string.no_unique_filename);
                } else {
                    // The whole-second millisecond values are converted to frames, then to seconds
                    // and back to frames. The resulting frame positions and the millisecond
                    // duration are what AudioTrimThread receives.
                    int startFrame = activity.waveformView.millisecsToFrames(startMs);
                    int endFrame = activity.waveformView.millisecsToFrames(endMs);
                    double startTime = activity.waveformView.frameToSeconds(startFrame);
                    double endTime = activity.waveformView.frameToSeconds(endFrame);
                    int startPos2 = activity.waveformView.secondsToFrame(startTime);
                    int endPos2 = activity.waveformView.secondsToFrame(endTime);
                    // Work continues on this thread, and the handler returns with the progress bar
                    // still visible.
                    AudioTrimThread thread = new AudioTrimThread(activity, outputFile, startPos2, endPos2, duration);
                    thread.start();
                }
            }
        } else {
            // With no source chosen, a short toast is shown and the next button is restored.
            Toast.makeText(activity.context, "Please Select Audio", Toast.LENGTH_SHORT).show();
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.nextProgressBar.setVisibility(View.GONE);
        }
    }

    public TrimAudioClickListener(EROMusicTrimActivity activity) {
        this.activity = activity;
    }
}
