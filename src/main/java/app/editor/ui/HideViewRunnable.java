/*
 * Hides the magic activity's progress overlay with GONE, so the overlay no longer takes layout
 * space; no other view is touched.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public final class HideViewRunnable implements Runnable {
    public final EROMagicActivity activity;

    @Override
    public final void run() {
        activity.progressOverlay.setVisibility(View.GONE);
    }

    public HideViewRunnable(EROMagicActivity activity) {
        this.activity = activity;
    }
}
