/*
 * The click builds a SENDTO intent with a bare mailto: URI, so only apps that handle mail links
 * can take it. The subject is the app name, and no recipient is filled in.
 */
package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.setting.MaintenanceActivity;

/**
 * Opens an e-mail to write to the app's makers about the maintenance.
 */
public class ContactClickListener implements View.OnClickListener {
    public final MaintenanceActivity activity;

    public ContactClickListener(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No e-mail app found.", Toast.LENGTH_SHORT).show();
        }
    }
}
