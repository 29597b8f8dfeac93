/*
 * Info listener for the speed activity's player that returns false for every info event, whatever
 * its what and extra codes are.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import net.protyposis.android.mediaplayer.MediaPlayer;

public class SpeedRejectListener implements MediaPlayer.OnInfoListener {

    public SpeedRejectListener(VideoSpeedActivity activity){

    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        return false;
    }
}
