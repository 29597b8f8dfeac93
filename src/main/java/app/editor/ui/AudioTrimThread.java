/*
 * Runs an audio trim away from the UI thread. It cuts the activity's loaded sound file from
 * startMs into the file at path, passes that path to AudioCutter.create, then posts a
 * MusicSaveTask to the activity's handler. On any exception it posts a MusicTrimErrorRunnable
 * instead, with a no-space message only when the exception text matches exactly.
 */
package app.editor.ui;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

import java.io.File;

import com.garlevan.videomaker.Music.AudioCutter;

public class AudioTrimThread extends Thread {

    public final EROMusicTrimActivity activity;
    public final String path;

    public final int startMs, endMs, index;

    public AudioTrimThread(EROMusicTrimActivity activity, String path, int startMs, int endMs, int index) {
        this.activity = activity;
        this.path = path;
        this.startMs = startMs;
        this.endMs = endMs;
        this.index = index;
    }

    @Override
    public void run() {
        File outFile = new File(path);
        try {
            // The length is endMs minus startMs, so 2000 to 5000 cuts 3000 ms starting at 2000.
            activity.soundFile.cut(outFile, startMs, endMs - startMs);
            AudioCutter.create(path, new CancelChecker());
            activity.handler.post(new MusicSaveTask(this, "charSequence", path, outFile, index));
        } catch (Exception e) {
            CharSequence errorMsg;
            if ("No space left on device".equals(e.getMessage())) {
                errorMsg = activity.getResources().getText(R.string.no_space_error);
                // In the no-space case the exception is dropped, so the error runnable receives
                // null and only the message.
                e = null;
            } else {
                errorMsg = activity.getResources().getText(R.string.write_error);
            }
            activity.handler.post(new MusicTrimErrorRunnable(this, errorMsg, e));
        }
    }

    public class CancelChecker implements AudioCutter.AudioCutterCallback {

        @Override
        public boolean onProgress(double fractionComplete) {
            // Returns true for every progress value, whatever the fraction.
            return true;
        }
    }
}
