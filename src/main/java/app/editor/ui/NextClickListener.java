/*
 * Handles Next on the arrange screen: with fewer than two photos in EditorHelper.tempPaths it only
 * shows a toast; otherwise it swaps the button for a progress bar and posts ExportPhotosTask 50 ms
 * later.
 */
package app.editor.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;

import java.util.Objects;

import video.editor.EditorHelper;

public final class NextClickListener implements View.OnClickListener {
    public final EROArrangePhotosActivity activity;

    @Override
    public final void onClick(View view) {
        EROArrangePhotosActivity activity = this.activity;
        Objects.requireNonNull(activity);
        EditorHelper.getInstance().bounceView(view);
        // Example: one selected photo gives size 1, below 2, so only the toast appears.
        if (EditorHelper.tempPaths.size() < 2) {
            Toast.makeText(activity.getApplicationContext(), "Please select at least 2 photos..", Toast.LENGTH_LONG).show();
        } else {
            // Hiding Next also stops a second tap from posting the task twice.
            activity.nextButton.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            (new Handler()).postDelayed(new ExportPhotosTask(activity), 50L);
        }
    }

    public NextClickListener(EROArrangePhotosActivity activity) {
        this.activity = activity;
    }
}
