package app.editor.ui;

import android.app.Activity;
import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

import java.util.Objects;

import ui.ads.InterstitialAdManager;

public final class OpenEditorRunnable implements Runnable {
    public final ReverseVideoTask task;

    @Override
    public final void run() {
        ReverseVideoTask task = this.task;
        Objects.requireNonNull(task);
        // Any editor already open is closed first, so the new one opened below replaces it.
        Activity activity = EROVideoEditorActivity.instance;
        if (activity != null) {
            activity.finish();
        }
        task.activity.progressDialog.dismiss();
        // With an ad ready, navigation happens in VideoEditorLaunchCallback after the ad.
        // Otherwise the editor opens at once with the reversed outputPath, and this activity
        // finishes.
        if (InterstitialAdManager.getInstance(task.activity).isAdReady()) {
            InterstitialAdManager.getInstance(task.activity).showAd(new VideoEditorLaunchCallback(task), task.activity);
        } else {
            Intent intent = new Intent(task.activity, EROVideoEditorActivity.class);
            intent.putExtra("VideoPath", task.activity.outputPath);
            task.activity.startActivity(intent);
            task.activity.finish();
        }
    }

    public OpenEditorRunnable(ReverseVideoTask task) {
        this.task = task;
    }
}
