/*
 * Writes audio cutter progress into the activity's loading dialog and returns loadingKeepGoing, so
 * cancelling the dialog can stop the cutter.
 */
package app.editor.ui;

import android.app.ProgressDialog;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

import java.util.Objects;

import com.garlevan.videomaker.Music.AudioCutter;

public final class MusicTrimProgressCallback implements AudioCutter.AudioCutterCallback {

    public final EROMusicTrimActivity activity;

    public MusicTrimProgressCallback(EROMusicTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onProgress(double fraction) {
        EROMusicTrimActivity activity = this.activity;
        Objects.requireNonNull(activity);
        long currentTime = System.currentTimeMillis();
        // Dialog updates are throttled to at most one per 100 ms, measured from
        // loadingLastUpdateTime. Calls in between only return the flag.
        if (currentTime - activity.loadingLastUpdateTime > 100) {
            ProgressDialog dialog = activity.loadingDialog;
            // The fraction is scaled to the dialog's max and truncated: 0.427 with a max of 100
            // gives 42.
            dialog.setProgress((int) (fraction * (double) dialog.getMax()));
            activity.loadingLastUpdateTime = currentTime;
        }
        return activity.loadingKeepGoing;
    }
}
