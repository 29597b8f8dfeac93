package callbacks;

/**
 * Marks the screen that receives the trimmer view's events; the trimmer's listeners cast it back
 * to VideoTrimmerActivity.
 */
public interface TrimmerCallback {
}
