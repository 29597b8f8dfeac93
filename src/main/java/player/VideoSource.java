package player;

import android.net.Uri;

/**
 * A video for the speed screen's preview: the VideoView plays it through setVideoSource.
 */
public class VideoSource {
    public final Uri uri;

    public VideoSource(Uri uri) {
        this.uri = uri;
    }
}
