package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import player.VideoPlayer;

/**
 * When the player reports it is hidden, the activity's loading progress bar is hidden too.
 */
public class VideoSpeedHideListener implements VideoPlayer.OnHiddenListener {
    public final VideoSpeedActivity activity;
    public VideoSpeedHideListener(VideoSpeedActivity activity) { this.activity = activity; }

    @Override
    public void onHidden(VideoPlayer videoPlayer) {
        activity.loadingProgressBar.setVisibility(View.GONE);
    }
}
