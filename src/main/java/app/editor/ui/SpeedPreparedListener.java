package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import net.protyposis.android.mediaplayer.MediaPlayer;

public class SpeedPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoSpeedActivity activity;

    public SpeedPreparedListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading view is hidden and playback starts before the play icon is hidden.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        this.activity.loadingProgressBar.setVisibility(View.GONE);
        player.start();
        this.activity.playIcon.setVisibility(View.GONE);
    }

}
