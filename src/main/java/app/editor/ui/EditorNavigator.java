package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import ui.ads.AdCallback;

public class EditorNavigator implements AdCallback {
    public final FfmpegTrimRunnable host;

    public EditorNavigator(FfmpegTrimRunnable host) {
        this.host = host;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(host.activity, VideoSpeedActivity.class);
        // The extra key must match what VideoSpeedActivity reads, and the trimmed output is
        // passed as on the direct path. This activity is not finished here.
        intent.putExtra("VideoPath", host.activity.videoTitle);
        host.activity.startActivity(intent);
    }
}
