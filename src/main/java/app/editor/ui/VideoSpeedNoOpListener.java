package app.editor.ui;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import net.protyposis.android.mediaplayer.MediaPlayer;

/**
 * Ignores every buffering update. The activity argument is not stored.
 */
public class VideoSpeedNoOpListener implements MediaPlayer.OnBufferingUpdateListener {
    public VideoSpeedNoOpListener(VideoSpeedActivity activity) { }

    @Override
    public void onBufferingUpdate(MediaPlayer videoPlayer, int value) {
    }
}
