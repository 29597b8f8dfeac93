package app.editor.ui;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import player.VideoPlayer;

/**
 * Ignores every change event. The activity argument is not stored.
 */
public class VideoSpeedNoOpListener implements VideoPlayer.OnChangedListener {
    public VideoSpeedNoOpListener(VideoSpeedActivity activity) { }

    @Override
    public void onChanged(VideoPlayer videoPlayer, int value) {
    }
}
