/*
 * Starts playback on the speed screen once EditorHelper has a media source ready, resuming at the
 * saved position and speed.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import net.protyposis.android.mediaplayer.MediaSource;
import video.editor.EditorHelper;

public class VideoSourceReadyListener implements EditorHelper.DataSourceListener {
    public final VideoSpeedActivity activity;

    public VideoSourceReadyListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    public void onSourceReady(MediaSource videoSource) {
        activity.videoInfo = videoSource;
        // The source is set before seekTo and setPlaybackSpeed, which act on the loaded source.
        activity.videoView.setVideoSource(videoSource);
        activity.videoView.seekTo(activity.position);
        activity.videoView.setPlaybackSpeed(activity.playbackSpeed);
        activity.videoView.start();
        activity.playIcon.setVisibility(View.GONE);
    }
}
