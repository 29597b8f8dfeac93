package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import player.VideoPlayer;

public class VideoSpeedPauseListener implements VideoPlayer.PlayerStateListener
{
    public final VideoSpeedActivity activity;

    public VideoSpeedPauseListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    /**
     * When playback reaches the end, shows the play icon again and pauses the view.
     */
    @Override
    public void onCompletion(VideoPlayer videoPlayer) {
        activity.playIcon.setVisibility(View.VISIBLE);
        activity.videoView.pause();
    }
}
