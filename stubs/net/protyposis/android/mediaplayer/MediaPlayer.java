// Stand-in for MediaPlayer-Extended's `net.protyposis.android.mediaplayer.MediaPlayer`, as the
// VideoView stand-in hands it to its listeners: it wraps the platform MediaPlayer playing the video;
// the nested interfaces are the events the view reports.
package net.protyposis.android.mediaplayer;

public class MediaPlayer {
    final android.media.MediaPlayer mediaPlayer;

    MediaPlayer(android.media.MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void start() {
        mediaPlayer.start();
    }

    /** The video is ready to play. */
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    /** Playback failed; returns true when the error was handled. */
    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    /** An info event; returns true when it was handled. */
    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    /** A seek has started, so the frame is loading. */
    public interface OnSeekListener {
        void onSeek(MediaPlayer mp);
    }

    /** A seek has finished, so the loading indicator can be hidden. */
    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    /** The buffered amount changed, in percent. */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    /** Playback reached the end of the video. */
    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }
}
