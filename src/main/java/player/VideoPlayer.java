package player;

import android.media.MediaPlayer;

/**
 * The player that the speed screen's preview VideoView hands to its listeners. It wraps the platform
 * MediaPlayer playing the video; the nested interfaces are the events the view reports.
 */
public class VideoPlayer {
    public final MediaPlayer mediaPlayer;

    public VideoPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void start() {
        mediaPlayer.start();
    }

    /** The video is ready to play. */
    public interface OnPreparedListener {
        void onPrepared(VideoPlayer player);
    }

    /** Playback failed; returns true when the error was handled. */
    public interface OnErrorListener {
        boolean onError(VideoPlayer player, int what, int extra);
    }

    /** An info event; returns true when it was handled. */
    public interface OnInfoListener {
        boolean onInfo(VideoPlayer player, int what, int extra);
    }

    /** A seek has started, so the frame is loading. */
    public interface OnLoadingListener {
        void onLoading(VideoPlayer player);
    }

    /** A seek has finished, so the loading indicator can be hidden. */
    public interface OnHiddenListener {
        void onHidden(VideoPlayer player);
    }

    /** The buffered amount changed, in percent. */
    public interface OnChangedListener {
        void onChanged(VideoPlayer player, int percent);
    }

    /** Playback reached the end of the video. */
    public interface PlayerStateListener {
        void onCompletion(VideoPlayer player);
    }
}
