/*
 * Click listener that sends a tap on the saved-photo screen's back view through that activity's
 * onBackPressed, so it acts like the system back key.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

public final class SavedPhotoBackClickListener implements View.OnClickListener {
    public final EROSavedPhotoActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public SavedPhotoBackClickListener(EROSavedPhotoActivity activity) {
        this.activity = activity;
    }
}
