/*
 * Writes debug messages to Android's log under one shared tag.
 */
package logging;

import android.util.Log;

public class LogHelper {
    public static final String TAG = "VideoMaker";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
