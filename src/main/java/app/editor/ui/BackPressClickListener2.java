package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EditImageActivity;

/**
 * Makes the click act like the system Back key on the editor.
 */
public class BackPressClickListener2 implements View.OnClickListener {
    public final EditImageActivity activity;

    public BackPressClickListener2(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
