package track;

import android.media.MediaExtractor;

/**
 * Reads the tracks of a media file through the platform's MediaExtractor.
 */
public class TrackExtractor {
    public final MediaExtractor extractor = new MediaExtractor();
}
