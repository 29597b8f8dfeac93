// Stand-in for MediaPlayer-Extended's `net.protyposis.android.mediaplayer.UriSource`: a video given
// by its Uri, which the VideoView stand-in plays through setVideoSource.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.net.Uri;

public class UriSource implements MediaSource {
    private final Uri videoUri;

    public UriSource(Context context, Uri uri) {
        this.videoUri = uri;
    }

    public Uri getVideoUri() {
        return videoUri;
    }
}
