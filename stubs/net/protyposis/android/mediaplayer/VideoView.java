// Stand-in for MediaPlayer-Extended's `net.protyposis.android.mediaplayer.VideoView`: plays through
// Android's own VideoView/MediaPlayer and reports the player's events to the code's
// player.VideoPlayer listeners (the code's name for that library's MediaPlayer).
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;

import player.VideoPlayer;
import player.VideoSource;

public class VideoView extends android.widget.VideoView {
    public VideoPlayer player;
    public float playbackSpeed = 1.0f;
    public VideoPlayer.OnPreparedListener onPreparedListener;
    public VideoPlayer.OnLoadingListener onSeekListener;
    public VideoPlayer.OnHiddenListener onSeekCompleteListener;
    public VideoPlayer.OnChangedListener onBufferingUpdateListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            player = new VideoPlayer(mp);
            mp.setOnSeekCompleteListener(m -> {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onHidden(player);
                }
            });
            mp.setOnBufferingUpdateListener((m, percent) -> {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onChanged(player, percent);
                }
            });
            applyPlaybackSpeed();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player);
            }
        });
    }

    public void setVideoSource(VideoSource source) {
        player = null;
        setVideoURI(source.uri);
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
            onSeekListener.onLoading(player);
        }
        super.seekTo(msec);
    }

    public void setOnPreparedListener(VideoPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(VideoPlayer.OnErrorListener listener) {
        super.setOnErrorListener((mp, what, extra) -> listener.onError(playerOf(mp), what, extra));
    }

    public void setOnInfoListener(VideoPlayer.OnInfoListener listener) {
        super.setOnInfoListener((mp, what, extra) -> listener.onInfo(playerOf(mp), what, extra));
    }

    public void setOnCompletionListener(VideoPlayer.PlayerStateListener listener) {
        super.setOnCompletionListener(mp -> listener.onCompletion(playerOf(mp)));
    }

    public void setOnSeekListener(VideoPlayer.OnLoadingListener listener) {
        onSeekListener = listener;
    }

    public void setOnSeekCompleteListener(VideoPlayer.OnHiddenListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnBufferingUpdateListener(VideoPlayer.OnChangedListener listener) {
        onBufferingUpdateListener = listener;
    }

    public VideoPlayer playerOf(MediaPlayer mp) {
        return player != null && player.mediaPlayer == mp ? player : new VideoPlayer(mp);
    }
}
