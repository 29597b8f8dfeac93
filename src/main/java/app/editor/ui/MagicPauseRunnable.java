/*
 * Pauses the magic preview: it marks the activity paused, stops the player, shows the play button
 * and restarts the delayed hide timer.
 */
package app.editor.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public final class MagicPauseRunnable implements Runnable {
    public final EROMagicActivity activity;

    @Override
    public final void run() {
        this.activity.paused = true;
        MediaPlayer mediaPlayer = this.activity.mediaPlayer;
        // pause() is called only when a player exists and is currently playing, so an idle or
        // absent player is left untouched.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.activity.mediaPlayer.pause();
        }
        this.activity.playButton.setVisibility(View.VISIBLE);
        // A new PhotoCountChecker replaces hideRunnable, after the one posted before is removed.
        // The handler runs it after 500 ms.
        this.activity.handler.removeCallbacks(this.activity.hideRunnable);
        PhotoCountChecker checker = new PhotoCountChecker(this.activity);
        this.activity.hideRunnable = checker;
        this.activity.handler.postDelayed(this.activity.hideRunnable, 500L);
    }

    public MagicPauseRunnable(EROMagicActivity activity) {
        this.activity = activity;
    }
}
