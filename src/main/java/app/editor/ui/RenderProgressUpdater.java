/*
 * Shows rendering progress, progress out of total, as a percentage on the magic activity's label
 * and bar, along with a fixed waiting message.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public class RenderProgressUpdater implements Runnable {
    public final EROMagicActivity activity;
    public final int progress;
    public final int total;

    public RenderProgressUpdater(EROMagicActivity activity, int progress, int total) {
        this.activity = activity;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        try {
            // Updates are skipped entirely when there is no progress overlay.
            if (activity.progressOverlay != null) {
                try {
                    // Uses integer math: 7 of 20 gives 700 / 20 = 35. A zero total throws
                    // ArithmeticException before any view is set; the inner catch logs it and the
                    // views stay unchanged.
                    activity.percentText.setText((progress * 100 / total) + "% ");
                    activity.messageText.setText("while your video photos are ready...");
                    activity.progressBar.setProgress(progress * 100 / total);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
