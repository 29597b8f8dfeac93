// Stand-in for MediaPlayer-Extended's `net.protyposis.android.mediaplayer.VideoView`: plays through
// Android's own VideoView/MediaPlayer and reports the player's events to the library's
// MediaPlayer listeners.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.util.AttributeSet;

/**
 * Builds on the platform VideoView, not on the library's own decoder, so the prepared,
 * seek-complete, buffering, error, info and completion events come from android.media.MediaPlayer
 * and are passed on wrapped in the library's MediaPlayer type.
 */
public class VideoView extends android.widget.VideoView {
    public MediaPlayer player;
    public float playbackSpeed = 1.0f;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnSeekListener onSeekListener;
    public MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    public MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            player = new MediaPlayer(mp);
            mp.setOnSeekCompleteListener(m -> {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(player);
                }
            });
            mp.setOnBufferingUpdateListener((m, percent) -> {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(player, percent);
                }
            });
            applyPlaybackSpeed();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player);
            }
        });
    }

    /**
     * Only a UriSource can be played; the other MediaSource kinds that the library's view accepts
     * fail this cast.
     */
    public void setVideoSource(MediaSource source) {
        player = null;
        setVideoURI(((UriSource) source).getVideoUri());
    }

    /** Plays at speed times the normal rate; set before preparing, it applies once prepared. */
    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (isPlaying()) {
            applyPlaybackSpeed();
        }
    }

    public void applyPlaybackSpeed() {
        if (player != null) {
            player.mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
        }
    }

    @Override
    public void start() {
        super.start();
        applyPlaybackSpeed();
    }

    @Override
    public void seekTo(int msec) {
        if (onSeekListener != null) {
            onSeekListener.onSeek(player);
        }
        super.seekTo(msec);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener((mp, what, extra) -> listener.onError(playerOf(mp), what, extra));
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        super.setOnInfoListener((mp, what, extra) -> listener.onInfo(playerOf(mp), what, extra));
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> listener.onCompletion(playerOf(mp)));
    }

    public void setOnSeekListener(MediaPlayer.OnSeekListener listener) {
        onSeekListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public MediaPlayer playerOf(android.media.MediaPlayer mp) {
        return player != null && player.mediaPlayer == mp ? player : new MediaPlayer(mp);
    }
}
