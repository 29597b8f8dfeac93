/*
 * Shows a short toast with its message; it must run on a thread with a Looper, such as the UI
 * thread, because Toast.makeText needs one.
 */
package app.editor.ui;

import android.widget.Toast;

import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

public class ToastRunnable implements Runnable {
    public final VideoTrimmerActivity activity;
    public final String message;

    public ToastRunnable(VideoTrimmerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
