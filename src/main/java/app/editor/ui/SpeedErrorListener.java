/*
 * On any player error, hides the speed activity's loading indicator and returns true, which marks
 * the error as handled.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import net.protyposis.android.mediaplayer.MediaPlayer;

public class SpeedErrorListener implements MediaPlayer.OnErrorListener{

    public final VideoSpeedActivity activity;

    public SpeedErrorListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        this.activity.loadingProgressBar.setVisibility(View.GONE);
        return true;
    }
}
