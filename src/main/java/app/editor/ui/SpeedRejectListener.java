package app.editor.ui;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import player.VideoPlayer;

/**
 * Returns false for every info event and handles none of them.
 */
public class SpeedRejectListener implements VideoPlayer.OnInfoListener {

    public SpeedRejectListener(VideoSpeedActivity activity){

    }

    @Override
    public boolean onInfo(VideoPlayer player, int what, int extra) {
        return false;
    }
}
