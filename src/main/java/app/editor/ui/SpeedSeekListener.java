package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import videoplayer.VideoPlayer;

public class SpeedSeekListener implements VideoPlayer.OnPreparedListener {

    public final VideoSpeedActivity activity;

    public SpeedSeekListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading view is hidden and playback starts before the preview image is removed.
     */
    @Override
    public void onPrepared(VideoPlayer player) {
        this.activity.loadingView.setVisibility(View.GONE);
        player.start();
        this.activity.previewImage.setVisibility(View.GONE);
    }

}
