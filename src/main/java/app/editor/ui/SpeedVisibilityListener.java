package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import player.VideoPlayer;

/**
 * Shows the loading view. SpeedPreparedListener hides it on prepare and SpeedErrorListener hides it on
 * error.
 */
public class SpeedVisibilityListener implements VideoPlayer.OnLoadingListener {

    public final VideoSpeedActivity activity;

    public SpeedVisibilityListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(VideoPlayer player) {
        this.activity.loadingProgressBar.setVisibility(View.VISIBLE);
    }
}
