package video.editor;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The UI-thread handler, and per id the token that work queued on it under that id carries, so
 * that a screen can drop everything it queued (mainHandler.removeCallbacksAndMessages(token)).
 */
public class MessageHandler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Guard with the map itself. */
    public static final Map<String, RefCount> refCounts = new HashMap<>();

    /** The token of one id. */
    public static class RefCount {
    }
}
