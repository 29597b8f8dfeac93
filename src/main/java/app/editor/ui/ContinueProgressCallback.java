/*
 * Audio cutter progress callback that ignores the reported fraction and always returns true,
 * shared through one static instance.
 */
package app.editor.ui;

import com.garlevan.videomaker.Music.AudioCutter;

public final class ContinueProgressCallback implements AudioCutter.AudioCutterCallback {

    public static final ContinueProgressCallback INSTANCE = new ContinueProgressCallback();

    @Override
    public final boolean onProgress(double fraction) {
        return true;
    }
}
