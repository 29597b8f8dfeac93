/*
 * Click handler that finishes the music trim activity at once, with no confirmation and no other
 * cleanup in this class.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

public final class MusicTrimCloseClickListener implements View.OnClickListener {

    public final EROMusicTrimActivity activity;

    public MusicTrimCloseClickListener(EROMusicTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
