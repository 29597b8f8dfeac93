package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import player.VideoPlayer;

public class SpeedPreparedListener implements VideoPlayer.OnPreparedListener {

    public final VideoSpeedActivity activity;

    public SpeedPreparedListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading view is hidden and playback starts before the play icon is hidden.
     */
    @Override
    public void onPrepared(VideoPlayer player) {
        this.activity.loadingProgressBar.setVisibility(View.GONE);
        player.start();
        this.activity.playIcon.setVisibility(View.GONE);
    }

}
