/*
 * Runs once a speed change finishes: it dismisses the progress dialog and opens the video editor
 * with the activity's outputPath. When an interstitial ad is ready, the launch is passed to showAd
 * as a VideoEditorLauncher. Otherwise the editor starts at once and this activity is not finished.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

import ui.ads.InterstitialAdManager;

public final class OpenEditorAfterSaveRunnable implements Runnable {
    public final VideoSpeedTask task;

    @Override
    public final void run() {
        VideoSpeedTask task = this.task;
        task.activity.progressDialog.dismiss();
        if (InterstitialAdManager.getInstance(task.activity).isAdReady()) {
            InterstitialAdManager.getInstance(task.activity).showAd(new VideoEditorLauncher(task), task.activity);
        } else {
            Intent intent = new Intent(task.activity, EROVideoEditorActivity.class);
            intent.putExtra("VideoPath", task.activity.outputPath);
            task.activity.startActivity(intent);
        }
    }

    public OpenEditorAfterSaveRunnable(VideoSpeedTask task) {
        this.task = task;
    }
}
