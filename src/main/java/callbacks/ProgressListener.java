package callbacks;

/**
 * Receives the playback position of the trimmer's video.
 */
public interface ProgressListener {
    void onProgressUpdate(int currentTimeMs, int totalTimeMs, float percent);
}
