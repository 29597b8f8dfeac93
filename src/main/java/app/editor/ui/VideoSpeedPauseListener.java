/*
 * When playback on the speed screen completes, shows the play icon again and pauses the video
 * view.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import net.protyposis.android.mediaplayer.MediaPlayer;

public class VideoSpeedPauseListener implements MediaPlayer.OnCompletionListener
{
    public final VideoSpeedActivity activity;

    public VideoSpeedPauseListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer videoPlayer) {
        activity.playIcon.setVisibility(View.VISIBLE);
        activity.videoView.pause();
    }
}
