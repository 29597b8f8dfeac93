// Stand-in for MediaPlayer-Extended's `net.protyposis.android.mediaplayer.MediaSource`: a video the
// VideoView stand-in can play (see UriSource).
package net.protyposis.android.mediaplayer;

public interface MediaSource {
}
