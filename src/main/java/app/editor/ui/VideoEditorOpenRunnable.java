/*
 * Success handler for FFmpegVideoTextTask. It dismisses the progress dialog and finishes any open
 * video editor. It then opens a new editor on the output path, either behind an interstitial ad
 * through OpenEditorCallback or directly, finishing this activity on the direct path.
 */
package app.editor.ui;

import android.app.Activity;
import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

import ui.ads.InterstitialAdManager;

public final class VideoEditorOpenRunnable implements Runnable {

    public VideoEditorOpenRunnable(FFmpegVideoTextTask fFmpegVideoTextTask) {
        this.host = fFmpegVideoTextTask;
    }

    @Override
    public final void run() {
        FFmpegVideoTextTask host = this.host;
        host.activity.progressDialog.dismiss();
        Activity instance = EROVideoEditorActivity.instance;
        if (instance != null) {
            // The earlier editor is closed first, so only the new one, loaded with this output,
            // stays open.
            instance.finish();
        }
        if (InterstitialAdManager.getInstance(host.activity).isAdReady()) {
            InterstitialAdManager.getInstance(host.activity).showAd(new OpenEditorCallback(host), host.activity);
            // When the ad is shown, starting the editor and finishing this activity are not done
            // here.
            return;
        }
        Intent intent = new Intent(host.activity, EROVideoEditorActivity.class);
        intent.putExtra("VideoPath", host.activity.outputPath);
        host.activity.startActivity(intent);
        host.activity.finish();
    }

    public final FFmpegVideoTextTask host;
}
