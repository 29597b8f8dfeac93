/*
 * Ad-finished callback created by MagicSaveRunnable. It opens EROSaveVideoActivity with the path
 * under the videoPath extra and finishes the host activity, the same steps taken when no ad is
 * ready.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROMagicActivity;
import com.garlevan.videomaker.Activity.EROSaveVideoActivity;

import ui.ads.AdCallback;

// Callback class to start save video activity
public class SaveVideoCallback implements AdCallback {
    public final EROMagicActivity.ExportRunnable host;
    public final String path;

    public SaveVideoCallback(EROMagicActivity.ExportRunnable host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(this.host.activity, EROSaveVideoActivity.class);
        intent.putExtra("videoPath", path);
        this.host.activity.startActivity(intent);
        this.host.activity.finish();
    }
}
