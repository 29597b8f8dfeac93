/*
 * Click handler that sends any click on its view to the held activity's back-press handling, as a
 * back key press would.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROMoreAppActivity;

public final class BackPressClickListener implements View.OnClickListener {

    public BackPressClickListener(EROMoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

    public final EROMoreAppActivity activity;
}
