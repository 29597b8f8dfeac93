/*
 * Ad callback for the text-overlay flow. When the ad ends, it opens the video editor on the task
 * activity's outputPath and finishes that activity, so back does not return to it.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

import ui.ads.AdCallback;

public class OpenEditorCallback implements AdCallback {
    public final FFmpegVideoTextTask task;

    public OpenEditorCallback(FFmpegVideoTextTask task) {
        this.task = task;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(task.activity, EROVideoEditorActivity.class);
        intent.putExtra("VideoPath", task.activity.outputPath);
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}
