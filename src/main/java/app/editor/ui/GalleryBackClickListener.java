/*
 * Handles the back button on the gallery screen: it plays the shared click effect on the tapped
 * view, then runs the gallery activity's back handling.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROGalleryActivity;

import video.editor.EditorHelper;

public final class GalleryBackClickListener implements View.OnClickListener {
    public final EROGalleryActivity activity;

    @Override
    public final void onClick(View view) {
        EROGalleryActivity activity = this.activity;
        EditorHelper.getInstance().performClickEffect(view);
        activity.onBackPressed();
    }

    public GalleryBackClickListener(EROGalleryActivity activity) {
        this.activity = activity;
    }
}
