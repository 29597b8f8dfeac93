/*
 * Click listener that sends a tap on the music tab screen's back view through the activity's
 * onBackPressed, so it acts like the system back key.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.MusicTabActivity;

public class MusicTabBackListener implements View.OnClickListener {
    public final MusicTabActivity activity;

    public MusicTabBackListener(MusicTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
