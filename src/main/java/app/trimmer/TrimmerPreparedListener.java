/*
 * Passes the prepared media player to the trimmer's onMediaPrepared.
 */
package app.trimmer;

import android.media.MediaPlayer;

import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

public class TrimmerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final K4LVideoTrimmerNew trimmer;

    public TrimmerPreparedListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        trimmer.onMediaPrepared(mediaPlayer);
    }


}
