package app.editor.ui;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;
import ui.ads.AdCallback;

public class ArrangeFinishCallback implements AdCallback {
    public final EROArrangePhotosActivity activity;

    public ArrangeFinishCallback(EROArrangePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished() {
        // -1 is RESULT_OK, so the caller receives a success result before this screen closes.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
