/*
 * Ad-finished callback for VideoSpeedTask that opens EROVideoEditorActivity on the task activity's
 * outputPath under the VideoPath extra. Unlike ExportFinishRunnable, it does not finish the
 * current activity.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

import ui.ads.AdCallback;

public class VideoEditorLauncher implements AdCallback {

    public final VideoSpeedTask host;

    public VideoEditorLauncher(VideoSpeedTask host) {
        this.host = host;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(host.activity, EROVideoEditorActivity.class);
        intent.putExtra("VideoPath", host.activity.outputPath);
        host.activity.startActivity(intent);
    }
}
