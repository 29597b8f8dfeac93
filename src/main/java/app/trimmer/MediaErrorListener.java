/*
 * Reports a media player error on the trimmer as a toast and dismisses the progress dialog.
 * Nothing happens when the trimmer has no callback.
 */
package app.trimmer;

import android.media.MediaPlayer;

import com.garlevan.videomaker.Activity.VideoTrimmerActivity;
import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

import app.editor.ui.ToastRunnable;
import callbacks.TrimmerCallback;
import util.StringUtils;

public class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final K4LVideoTrimmerNew trimmer;

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        TrimmerCallback callback = trimmer.callback;
        if (callback == null) {
            return false;
        }
        // Only the first error code goes into the message; the extra code is ignored.
        String mMessage = StringUtils.format("Something went wrong reason : ", i);
        VideoTrimmerActivity vta = (VideoTrimmerActivity) callback;
        vta.progressDialog.dismiss();
        // The toast is posted with runOnUiThread so it runs on the activity's UI thread.
        vta.runOnUiThread(new ToastRunnable(vta, mMessage));
        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is called next.
        return false;
    }

    public MediaErrorListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

}
