/*
 * UI-thread step for FfmpegTrimRunnable: it closes the progress dialog, then either shows a ready
 * interstitial with EditorNavigator as the follow-up, or, with no ad ready, opens
 * VideoSpeedActivity directly.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;
import ui.ads.InterstitialAdManager;

public final class OpenSpeedRunnable implements Runnable {
    public final FfmpegTrimRunnable holder;

    @Override
    public final void run() {
        FfmpegTrimRunnable holder = this.holder;
        holder.activity.progressDialog.dismiss();
        if (InterstitialAdManager.getInstance(holder.activity).isAdReady()) {
            InterstitialAdManager.getInstance(holder.activity).showAd(new EditorNavigator(holder), holder.activity);
        } else {
            Intent intent = new Intent(holder.activity, VideoSpeedActivity.class);
            // The speed screen receives the activity's videoTitle under the VideoPath key.
            intent.putExtra("VideoPath", holder.activity.videoTitle);
            holder.activity.startActivity(intent);
        }
    }

    public OpenSpeedRunnable(FfmpegTrimRunnable holder) {
        this.holder = holder;
    }
}
