/*
 * Handles the back button on the arrange-photos screen: it plays the shared click effect on the
 * tapped view, then runs the activity's normal back handling.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;

import video.editor.EditorHelper;

public final class BackClickListener implements View.OnClickListener {
    public final EROArrangePhotosActivity activity;

    @Override
    public final void onClick(View view) {
        EROArrangePhotosActivity activity = this.activity;
        EditorHelper.getInstance().performClickEffect(view);
        activity.onBackPressed();
    }

    public BackClickListener(EROArrangePhotosActivity activity) {
        this.activity = activity;
    }
}
