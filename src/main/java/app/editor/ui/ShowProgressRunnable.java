/*
 * Makes the magic activity's progress overlay visible before calling startProcessing, so the
 * overlay is already shown when processing begins.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public final class ShowProgressRunnable implements Runnable {
    public final EROMagicActivity activity;

    @Override
    public final void run() {
        EROMagicActivity activity = this.activity;
        activity.progressOverlay.setVisibility(View.VISIBLE);
        activity.startProcessing();
    }

    public ShowProgressRunnable(EROMagicActivity activity) {
        this.activity = activity;
    }
}
