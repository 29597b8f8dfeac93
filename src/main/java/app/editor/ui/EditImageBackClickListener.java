/*
 * Turns a tap on its view into the editor activity's back handling, just as if the system back key
 * had been pressed.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EditImageActivity;

public class EditImageBackClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public EditImageBackClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
