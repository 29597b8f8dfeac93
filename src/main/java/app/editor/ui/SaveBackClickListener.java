/*
 * Back button on the save screen: it calls EditorHelper.bounceView on the tapped view, then defers
 * to the activity's own onBackPressed.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROSaveVideoActivity;

import java.util.Objects;

import video.editor.EditorHelper;

public final class SaveBackClickListener implements View.OnClickListener {
    public final EROSaveVideoActivity activity;

    @Override
    public final void onClick(View v) {
        EROSaveVideoActivity activity = this.activity;
        // Fails fast with NullPointerException if the listener was built with a null activity.
        Objects.requireNonNull(activity);
        EditorHelper.getInstance().bounceView(v);
        activity.onBackPressed();
    }

    public SaveBackClickListener(EROSaveVideoActivity activity) {
        this.activity = activity;
    }
}
