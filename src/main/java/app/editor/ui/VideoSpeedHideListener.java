package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import net.protyposis.android.mediaplayer.MediaPlayer;

/**
 * When the player reports a seek complete, the activity's loading progress bar is hidden too.
 */
public class VideoSpeedHideListener implements MediaPlayer.OnSeekCompleteListener {
    public final VideoSpeedActivity activity;
    public VideoSpeedHideListener(VideoSpeedActivity activity) { this.activity = activity; }

    @Override
    public void onSeekComplete(MediaPlayer videoPlayer) {
        activity.loadingProgressBar.setVisibility(View.GONE);
    }
}
