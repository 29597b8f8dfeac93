/*
 * Home button listener for the saved-photo screen: with an interstitial ready it shows the ad and
 * leaves navigation to HomeNavigator; otherwise it opens EROHomeActivity at once. Neither branch
 * finishes the saved-photo screen here.
 */
package app.editor.ui;

import android.content.Intent;
import android.view.View;

import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;
import ui.ads.InterstitialAdManager;

import java.util.Objects;

public final class SavedPhotoHomeClickListener implements View.OnClickListener {
    public final EROSavedPhotoActivity activity;

    @Override
    public final void onClick(View view) {
        EROSavedPhotoActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (InterstitialAdManager.getInstance(activity).isAdReady()) {
            InterstitialAdManager.getInstance(activity).showAd(new HomeNavigator(activity), activity);
        } else {
            activity.startActivity(new Intent(activity, EROHomeActivity.class));
        }
    }

    public SavedPhotoHomeClickListener(EROSavedPhotoActivity activity) {
        this.activity = activity;
    }
}
