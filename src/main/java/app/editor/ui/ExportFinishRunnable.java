/*
 * Completes a successful filter export. It finishes any open EROVideoEditorActivity found through
 * its static instance, dismisses the progress dialog, and opens a new editor on the activity's
 * outputPath. When an interstitial ad is ready, the ad is shown first and FilterFinishCallback
 * takes over from there.
 */
package app.editor.ui;

import android.app.Activity;
import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

import ui.ads.InterstitialAdManager;

public final class ExportFinishRunnable implements Runnable {

    public final FilterRunnable host;

    public ExportFinishRunnable(FilterRunnable host) {
        this.host = host;
    }

    @Override
    public final void run() {
        FilterRunnable runnable = this.host;
        Activity activity = EROVideoEditorActivity.instance;
        // When the static instance is set, that editor is finished before a new one is started.
        if (activity != null) {
            activity.finish();
        }
        runnable.activity.progressDialog.dismiss();
        if (InterstitialAdManager.getInstance(runnable.activity).isAdReady()) {
            InterstitialAdManager.getInstance(runnable.activity).showAd(new FilterFinishCallback(runnable), runnable.activity);
            // Returning here leaves starting the editor and finishing this activity to the ad
            // callback, so neither runs twice.
            return;
        }
        Intent intent = new Intent(runnable.activity, EROVideoEditorActivity.class);
        intent.putExtra("VideoPath", runnable.activity.outputPath);
        runnable.activity.startActivity(intent);
        runnable.activity.finish();
    }
}
