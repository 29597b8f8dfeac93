/*
 * UI-thread success step for the music merge: it closes the download dialog, finishes any open
 * editor, then opens a new editor on the merged file. With an interstitial ready, that launch is
 * left to OpenEditorMusicCallback after the ad; otherwise it starts EROVideoEditorActivity with
 * outputPath as VideoPath and finishes both this screen and the music tab.
 */
package app.editor.ui;

import android.app.Activity;
import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import com.garlevan.videomaker.Activity.MusicTabActivity;
import ui.ads.InterstitialAdManager;

public final class RestartEditorRunnable implements Runnable {
    public final FFmpegMusicCallbackTask holder;

    @Override
    public final void run() {
        FFmpegMusicCallbackTask holder = this.holder;
        holder.activity.downloadDialog.dismiss();
        Activity editorActivity = EROVideoEditorActivity.instance;
        // The static editor instance is null when no editor is open; finishing an existing one
        // keeps two editors from sitting in the back stack.
        if (editorActivity != null) {
            editorActivity.finish();
        }

        if (InterstitialAdManager.getInstance(holder.activity).isAdReady()) {
            InterstitialAdManager.getInstance(holder.activity).showAd(new OpenEditorMusicCallback(holder), holder.activity);
        } else {
            Intent intent = new Intent(holder.activity, EROVideoEditorActivity.class);
            intent.putExtra("VideoPath", holder.activity.outputPath);
            holder.activity.startActivity(intent);
            holder.activity.finish();
            Activity musicTabActivity = MusicTabActivity.activityInstance;
            if (musicTabActivity != null) {
                musicTabActivity.finish();
            }

            // isFromGif is cleared only on this no-ad path.
            MusicTabActivity.isFromGif = false;
        }
    }

    public RestartEditorRunnable(FFmpegMusicCallbackTask holder) {
        this.holder = holder;
    }
}
