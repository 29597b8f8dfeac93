/*
 * Forwards playback progress to the trimmer as the current time in milliseconds.
 */
package app.trimmer;

import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

import callbacks.ProgressListener;

public class TrimmerProgressListener implements ProgressListener {
    public final K4LVideoTrimmerNew trimmer;

    public TrimmerProgressListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onProgressUpdate(int currentTimeMs, int totalTimeMs, float percent) {
        // Total time and percent are ignored; only the current position is passed on.
        trimmer.updateProgress(currentTimeMs);
    }


}
