/*
 * Checks whether enough photos are loaded. Below five images it reschedules the activity's
 * hideRunnable 500 ms ahead. At five or more it sets the first label as the title, shows the
 * results and hides the loading state.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public final class PhotoCountChecker implements Runnable {
    public final EROMagicActivity activity;

    @Override
    public final void run() {
        EROMagicActivity activity = this.activity;
        if (activity.imageList.size() < 5) {
            // Removing any pending copy first keeps only one hideRunnable queued, even when this
            // check runs repeatedly.
            activity.handler.removeCallbacks(activity.hideRunnable);
            activity.handler.postDelayed(activity.hideRunnable, 500L);
        } else {
            activity.titleText.setText(activity.getLabel(0));
            activity.showResults();
            activity.hideLoading();
        }
    }

    public PhotoCountChecker(EROMagicActivity activity) {
        this.activity = activity;
    }
}
