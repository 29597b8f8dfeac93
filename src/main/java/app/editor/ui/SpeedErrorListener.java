package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import player.VideoPlayer;

/**
 * Hides the loading view for any error and returns true in every case.
 */
public class SpeedErrorListener implements VideoPlayer.OnErrorListener{

    public final VideoSpeedActivity activity;

    public SpeedErrorListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(VideoPlayer player, int what, int extra) {
        this.activity.loadingProgressBar.setVisibility(View.GONE);
        return true;
    }
}
