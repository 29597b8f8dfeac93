/*
 * Ad-finished callback for EROGalleryActivity's VideoPickHandler. It starts VideoTrimmerActivity
 * with the absolute path of the handler's file under the VideoPath extra and leaves the gallery
 * open.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROGalleryActivity;
import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import ui.ads.AdCallback;

public class VideoTrimLauncher implements AdCallback{

    public final EROGalleryActivity.VideoPickHandler host;

    public VideoTrimLauncher(EROGalleryActivity.VideoPickHandler host) {
        this.host = host;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(host.activity, VideoTrimmerActivity.class);
        intent.putExtra("VideoPath", host.file.getAbsolutePath());
        host.activity.startActivity(intent);
    }
}
