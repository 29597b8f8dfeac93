/*
 * Ad callback that opens the home screen from the saved-photo activity after the ad ends. The
 * saved-photo activity is not finished here, so it is left running beneath the new screen.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

import ui.ads.AdCallback;

public class HomeNavigator implements AdCallback {
    public final EROSavedPhotoActivity activity;

    public HomeNavigator(EROSavedPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(this.activity, EROHomeActivity.class);
        this.activity.startActivity(intent);
    }
}
