package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.VideoSpeedActivity;

import ui.ads.AdCallback;

public class EditorNavigator implements AdCallback {
    public final EditorHost host;

    public EditorNavigator(EditorHost host) {
        this.host = host;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(host.activity, VideoSpeedActivity.class);
        // The extra key must match what VideoSpeedActivity reads. This activity is not finished
        // here.
        intent.putExtra("VideoPath", host.activity.videoPath);
        host.activity.startActivity(intent);
    }
}
