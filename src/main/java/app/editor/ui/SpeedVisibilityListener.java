package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import net.protyposis.android.mediaplayer.MediaPlayer;

/**
 * Shows the loading view. SpeedPreparedListener hides it on prepare and SpeedErrorListener hides it on
 * error.
 */
public class SpeedVisibilityListener implements MediaPlayer.OnSeekListener {

    public final VideoSpeedActivity activity;

    public SpeedVisibilityListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeek(MediaPlayer player) {
        this.activity.loadingProgressBar.setVisibility(View.VISIBLE);
    }
}
