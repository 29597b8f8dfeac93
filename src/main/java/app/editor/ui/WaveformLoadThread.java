/*
 * AudioCutter.create does the decoding. A null result becomes an extension message, a thrown
 * exception becomes WaveformReadErrorRunnable, and success becomes WaveformReadyRunnable, but only
 * while loadingKeepGoing is set; otherwise the activity finishes. The loading dialog is dismissed
 * on each of these three outcomes before anything is posted.
 */
package app.editor.ui;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;
import com.garlevan.videomaker.Music.AudioCutter;
import com.garlevan.videomaker.Music.WaveformView;

import java.util.Locale;

/**
 * Loads the audio file off the UI thread and reports progress to progressListener. It then posts
 * either waveform setup or an error message to handler.
 */
public class WaveformLoadThread extends Thread {
    public final EROMusicTrimActivity activity;
    /**
     * Receives progress reports from AudioCutter.create while the file is decoded.
     */
    public final AudioCutter.AudioCutterCallback progressListener;

    /**
     * Runs on the UI thread via handler and resets scroll and frame state for the newly loaded
     * file.
     */
    public class WaveformReadyRunnable implements Runnable {
        @Override
        public void run() {
            activity.waveformView.setSoundFile(activity.soundFile);
            activity.waveformView.setDensity(activity.density);
            WaveformView waveform = activity.waveformView;
            // maxPos is the waveform length at the current zoom level. endPos is clamped to
            // it after the default range is set.
            activity.maxPos = waveform.lenByZoomLevel[waveform.zoomLevel];
            activity.lastDisplayedStartPos = -1;
            activity.lastDisplayedEndPos = -1;
            activity.touchDragging = false;
            // Scroll offsets, fling velocity and drag state are zeroed, so no motion from a
            // previous file carries over to this one.
            activity.offset = 0;
            activity.offsetGoal = 0;
            activity.flingVelocity = 0;
            // resetPositions runs before the clamp, so whatever end it picks is capped at maxPos;
            // a default end of 1200 with maxPos 900 becomes 900.
            activity.resetPositions();
            if (activity.endPos > activity.maxPos) {
                activity.endPos = activity.maxPos;
            }
            activity.soundFile.getFileType();
            activity.soundFile.getSampleRate();
            activity.soundFile.getBitrate();
            activity.formatTime(activity.maxPos);
            activity.getResources().getString(R.string.time_seconds);
            // updateDisplay is called last, after all positions and offsets have been settled.
            activity.updateDisplay();
        }
    }

    @Override
    public void run() {
        try {
            activity.soundFile = AudioCutter.create(activity.file.getAbsolutePath(), progressListener);
            if (activity.soundFile == null) {
                activity.loadingDialog.dismiss();
                // The extension is the text after the last dot of the lowercased name: "Song.MP3"
                // gives "mp3", while "song" splits into one part and gets the no-extension
                // message.
                String parts[] = activity.file.getName().toLowerCase(Locale.ENGLISH).split("\\.");
                String lastPart;
                if (parts.length < 2) {
                    lastPart = activity.getResources().getString(R.string.no_extension_error);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(activity.getResources().getString(R.string.bad_extension_error));
                    sb.append(" ");
                    sb.append(parts[parts.length - 1]);
                    lastPart = sb.toString();
                }
                // The message is posted to the handler, so ExceptionRunnable runs on the handler's
                // thread rather than this loader thread.
                activity.handler.post(new ExceptionRunnable(this, lastPart));
                return;
            }
            activity.loadingDialog.dismiss();
            // When loadingKeepGoing is false, the waveform is never set up and the activity is
            // finished instead.
            if (activity.loadingKeepGoing) {
                activity.handler.post(new WaveformReadyRunnable());
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            // Dismissing here as well means the dialog closes even when create or the null-result
            // handling throws.
            activity.loadingDialog.dismiss();
            e.printStackTrace();
            activity.handler.post(new WaveformReadErrorRunnable(this, e));
        }
    }

    public WaveformLoadThread(EROMusicTrimActivity activity, AudioCutter.AudioCutterCallback progressListener) {
        super();
        this.activity = activity;
        this.progressListener = progressListener;
    }
}
