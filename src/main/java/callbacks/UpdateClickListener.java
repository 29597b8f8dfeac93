/*
 * The store link is built from the running package name, so it points at this build's own listing.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garlevan.videomaker.setting.AppUpdateActivity;

/**
 * Opens the app's store page, where the new version is.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final AppUpdateActivity activity;

    public UpdateClickListener(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
