/*
 * Checks how many photos are selected when the submit view is tapped. Magic mode needs 5 to 15
 * photos and other modes need 2 to 15; any other count shows a toast and stops. A valid count
 * swaps the selection layout for the progress layout and schedules GalleryLoadRunnable.
 */
package app.editor.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.garlevan.videomaker.Activity.EROGalleryActivity;

import java.util.Objects;

import video.editor.EditorHelper;

public final class GallerySubmitListener implements View.OnClickListener {

    public final EROGalleryActivity activity;

    public GallerySubmitListener(EROGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EROGalleryActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // The bounce runs before the count is checked, so the view reacts even when the selection
        // is rejected.
        EditorHelper.getInstance().bounceView(view);
        if (activity.isMagicMode) {
            // In magic mode, 4 photos show the first toast and 16 show the second, while 5 and 15
            // both pass.
            if (EditorHelper.selectedPaths.size() < 5) {
                Toast.makeText(activity, "Select at least 5 Photos.", Toast.LENGTH_SHORT).show();
                return;
            } else if (EditorHelper.selectedPaths.size() > 15) {
                Toast.makeText(activity, "Max 15 Photos can be Selected.", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (EditorHelper.selectedPaths.size() < 2) {
            Toast.makeText(activity, "Select at least 2 Photos.", Toast.LENGTH_SHORT).show();
            return;
        } else if (EditorHelper.selectedPaths.size() > 15) {
            Toast.makeText(activity, "Max 15 Photos can be Selected.", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.selectLayout.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        // The no-argument Handler binds to the looper of the calling thread, which is the UI
        // thread in a click handler, so GalleryLoadRunnable runs there at least 50 ms later.
        new Handler().postDelayed(new GalleryLoadRunnable(activity), 50);
    }
}
