package app.editor.ui;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;
import com.garlevan.videomaker.Music.AudioCutter;
import com.garlevan.videomaker.Music.WaveformView;

import java.util.Locale;

/**
 * Loads the audio file off the UI thread and reports progress to progressListener. It then posts
 * either waveform setup or an error message to uiHandler.
 */
public class WaveformLoadThread extends Thread {
    public final EROMusicTrimActivity activity;
    public final AudioCutter.AudioCutterCallback progressListener;

    /**
     * Runs on the UI thread via uiHandler and resets scroll and frame state for the newly loaded
     * file.
     */
    public class WaveformReadyRunnable implements Runnable {
        @Override
        public void run() {
            activity.waveformView.setSoundFile(activity.soundFile);
            activity.waveformView.updateDensity(activity.displayDensity);
            WaveformView waveform = activity.waveformView;
            // maxOffset is the waveform length at the current zoom level. endFrame is clamped to
            // it after the default range is set.
            activity.maxOffset = waveform.zoomLengths[waveform.zoomLevel];
            activity.displayedStartFrame = -1;
            activity.displayedEndFrame = -1;
            activity.userScrolling = false;
            activity.scrollOffset = 0;
            activity.targetOffset = 0;
            activity.scrollVelocity = 0;
            activity.setDefaultRange();
            if (activity.endFrame > activity.maxOffset) {
                activity.endFrame = activity.maxOffset;
            }
            activity.soundFile.getFileType();
            activity.soundFile.getSampleRate();
            activity.soundFile.getBitrate();
            activity.formatFrameSeconds(activity.maxOffset);
            activity.getResources().getString(R.string.time_seconds);
            activity.updateDisplay();
        }
    }

    @Override
    public void run() {
        try {
            activity.soundFile = AudioCutter.loadSoundFile(activity.audioFile.getAbsolutePath(), progressListener);
            // A null result means the file could not be read as sound. The message names the last
            // dot-separated part. "Song.MP3.bak" gives the bad-extension text plus "bak", and
            // "song" gives the no-extension text.
            if (activity.soundFile == null) {
                activity.loadingDialog.dismiss();
                String parts[] = activity.audioFile.getName().toLowerCase(Locale.ENGLISH).split("\\.");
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
                activity.uiHandler.post(new ExceptionRunnable(this, lastPart));
                return;
            }
            activity.loadingDialog.dismiss();
            // If the activity is no longer alive, it is finished instead of having its views
            // updated.
            if (activity.activityAlive) {
                activity.uiHandler.post(new WaveformReadyRunnable());
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            // For any exception, the dialog is dismissed, the trace is logged and the error is
            // shown on the UI thread.
            activity.loadingDialog.dismiss();
            e.printStackTrace();
            activity.uiHandler.post(new ReadErrorRunnable2(this, e));
        }
    }

    public WaveformLoadThread(EROMusicTrimActivity activity, AudioCutter.AudioCutterCallback progressListener) {
        super();
        this.activity = activity;
        this.progressListener = progressListener;
    }
}
