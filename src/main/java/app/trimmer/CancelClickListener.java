/*
 * Handles the trimmer's cancel button click. It pauses the video, shows the play button, and asks
 * the hosting activity for an exit confirmation.
 */
package app.trimmer;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoTrimmerActivity;
import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

import callbacks.TrimmerCallback;

public class CancelClickListener implements View.OnClickListener {
    public final K4LVideoTrimmerNew trimmer;

    @Override
    public void onClick(View view) {
        try {
            trimmer.videoView.pause();
            trimmer.playButton.setVisibility(View.VISIBLE);
            // The callback is used as a VideoTrimmerActivity; when it is null no confirmation is
            // shown.
            TrimmerCallback callback = trimmer.callback;
            if (callback != null) {
                ((VideoTrimmerActivity) callback).showExitConfirmation();
            }
        } catch (Exception e) {
            // Any exception in the steps above, such as a failed cast, is printed and the click
            // ends.
            e.printStackTrace();
        }
    }

    public CancelClickListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }


}
