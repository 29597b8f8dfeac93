/*
 * After the interstitial ad ends, opens the saved-result screen with the exported path under
 * saveImagePath and finishes the video editor, matching the no-ad branch of SaveCompleteRunnable.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

import ui.ads.AdCallback;

public class SavedPhotoLaunchCallback implements AdCallback
{
    public final FfmpegCommandTask task;

    public SavedPhotoLaunchCallback(FfmpegCommandTask task) {
        this.task = task;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(task.editorActivity, EROSavedPhotoActivity.class);
        intent.putExtra("saveImagePath", task.editorActivity.uriVideoPath);
        task.editorActivity.startActivity(intent);
        task.editorActivity.finish();
    }
}
