/*
 * After the ad, opens the video editor on the trim activity's output and finishes the trim
 * activity. If MusicTabActivity's static instance is set, that screen is finished too, and its
 * isFromGif flag is cleared.
 */
package app.editor.ui;

import android.app.Activity;
import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import com.garlevan.videomaker.Activity.MusicTabActivity;

import ui.ads.AdCallback;

public class OpenEditorMusicCallback implements AdCallback {
    public final FFmpegMusicCallbackTask task;

    public OpenEditorMusicCallback(FFmpegMusicCallbackTask task) {
        this.task = task;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(task.activity, EROVideoEditorActivity.class);
        // outputPath, the merged video, is what gets passed as the video path.
        intent.putExtra("VideoPath", task.activity.outputPath);
        task.activity.startActivity(intent);
        task.activity.finish();
        Activity activity = MusicTabActivity.activityInstance;
        if (activity != null) {
            activity.finish();
        }
        // The flag is cleared after the screens close, so a later visit to MusicTabActivity starts
        // with it false.
        MusicTabActivity.isFromGif = false;
    }
}
