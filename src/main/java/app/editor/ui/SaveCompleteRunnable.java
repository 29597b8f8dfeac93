/*
 * Runs on the UI thread after FfmpegCommandTask succeeds. It asks the media scanner to index the
 * saved file and opens the saved-result screen with the file path, through an interstitial ad when
 * one is ready. It then finishes the earlier screens of the flow that are held in static fields
 * and empties the temp video and audio directories.
 */
package app.editor.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;

import com.garlevan.videomaker.Activity.EROGalleryActivity;
import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;
import com.garlevan.videomaker.Activity.SelectVideoActivity;
import com.garlevan.videomaker.Activity.VideoSpeedActivity;
import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import java.io.File;

import ui.ads.InterstitialAdManager;
import video.editor.StoragePaths;

public final class SaveCompleteRunnable implements Runnable {
    public final FfmpegCommandTask task;

    public SaveCompleteRunnable(FfmpegCommandTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        File[] list;
        // scanFile returns at once, and MediaScanLogger receives the completion later.
        MediaScannerConnection.scanFile(this.task.editorActivity.getApplicationContext(), new String[]{this.task.editorActivity.uriVideoPath}, null, new MediaScanLogger(this.task));

        if (InterstitialAdManager.getInstance(this.task.editorActivity).isAdReady()) {
            InterstitialAdManager.getInstance(this.task.editorActivity).showAd(new SavedPhotoLaunchCallback(this.task), this.task.editorActivity);
        } else {
            Intent intent = new Intent(this.task.editorActivity, EROSavedPhotoActivity.class);
            intent.putExtra("saveImagePath", this.task.editorActivity.uriVideoPath);
            this.task.editorActivity.startActivity(intent);
            this.task.editorActivity.finish();
        }
        // These finishes and the deletions below run in this same call whichever branch was taken
        // above; with an ad, the editor itself is finished later by SavedPhotoLaunchCallback.
        if (EROGalleryActivity.instance != null) {
            EROGalleryActivity.instance.finish();
        }
        if (SelectVideoActivity.activityInstance != null) {
            SelectVideoActivity.activityInstance.finish();
        }
        if (VideoTrimmerActivity.currentActivity != null) {
            VideoTrimmerActivity.currentActivity.finish();
        }

        if (VideoSpeedActivity.currentActivity != null) {
            VideoSpeedActivity.currentActivity.finish();
        }
        File tempVideoDir = StoragePaths.tempVideoDir;
        if (tempVideoDir.exists()) {
            // listFiles gives null when the directory cannot be read, hence the check; only direct
            // children are deleted, and a non-empty subfolder stays because File.delete fails on
            // it.
            list = tempVideoDir.listFiles();
            if (list != null) {
                for (int i0 = 0; i0 < list.length; i0++) {
                    list[i0].delete();
                }
            }
        }
        File tempAudioDir = StoragePaths.tempAudioDir;
        if (tempAudioDir.exists()) {
            list = tempAudioDir.listFiles();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    list[i].delete();
                }
            }
        }
    }
}
