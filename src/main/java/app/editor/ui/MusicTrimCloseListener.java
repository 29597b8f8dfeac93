/*
 * Closes the music trim screen on click by finishing the activity, with no result set here and no
 * other cleanup.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

public final class MusicTrimCloseListener implements View.OnClickListener {
    public final EROMusicTrimActivity activity;

    public MusicTrimCloseListener(EROMusicTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View var1) {
        activity.finish();
    }
}
