/*
 * Click handler that opens the store page for the running app's own package, starting a view
 * intent from the activity it holds.
 */
package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garlevan.videomaker.setting.WeMovedActivity;

/**
 * Opens the store page, where the moved app is found.
 */
public class WeMovedClickListener implements View.OnClickListener {
    public final WeMovedActivity activity;

    public WeMovedClickListener(WeMovedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The address ends in getPackageName(), so it names whichever package runs this code.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
