/*
 * Resets the trimmer's playback when the media player reaches the end.
 */
package app.trimmer;

import android.media.MediaPlayer;

import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

public class TrimmerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final K4LVideoTrimmerNew trimmer;

    public TrimmerCompletionListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        trimmer.resetPlayback();
    }



}
