/*
 * Runs when an ad finishes and ends the photo-arrange screen held since construction, so the
 * screen that launched it gets an OK result.
 */
package app.editor.ui;

import android.app.Activity;
import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;
import ui.ads.AdCallback;

public class ArrangeFinishCallback implements AdCallback {
    public final EROArrangePhotosActivity activity;

    public ArrangeFinishCallback(EROArrangePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished() {
        // The caller receives a success result before this screen closes.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
