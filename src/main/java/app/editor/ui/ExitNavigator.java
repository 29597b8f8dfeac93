/*
 * Ad callback that finishes the exit handler's activity once the ad is done, so the screen closes
 * only after the ad.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.EditImageActivity;

import ui.ads.AdCallback;

public class ExitNavigator implements AdCallback {
    public final EditImageActivity.ExitHandler holder;

    public ExitNavigator(EditImageActivity.ExitHandler exitHandler) {
        this.holder = exitHandler;
    }

    @Override
    public void onAdFinished() {
        this.holder.activity.finish();
    }
}
