/*
 * Finishes a successful export at the given path. It asks the media scanner to index the file,
 * then either shows a ready interstitial, after which SaveVideoCallback opens the save screen, or
 * opens EROSaveVideoActivity at once and finishes. cleanUp runs last in both branches.
 */
package app.editor.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;

import com.garlevan.videomaker.Activity.EROMagicActivity;
import com.garlevan.videomaker.Activity.EROSaveVideoActivity;

import ui.ads.InterstitialAdManager;

public final class MagicSaveRunnable implements Runnable {

    public final EROMagicActivity.ExportRunnable host;
    public final String path;

    public MagicSaveRunnable(EROMagicActivity.ExportRunnable host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public final void run() {
        EROMagicActivity.ExportRunnable handler = this.host;
        String path = this.path;
        Context context = handler.activity.getApplicationContext();
        String[] paths = new String[]{path};
        // scanFile works asynchronously. ScanCompletedLogger gets the result, and the code here
        // does not wait for it.
        MediaScannerConnection.scanFile(context, paths, null, new ScanCompletedLogger(handler));
        if (InterstitialAdManager.getInstance(handler.activity).isAdReady()) {
            InterstitialAdManager.getInstance(handler.activity).showAd(new SaveVideoCallback(handler, path), handler.activity);
        } else {
            Intent intent = new Intent(handler.activity, EROSaveVideoActivity.class);
            intent.putExtra("videoPath", path);
            handler.activity.startActivity(intent);
            handler.activity.finish();
        }
        // cleanUp runs as soon as showAd returns, without waiting for the ad to close. In the
        // other branch it runs after finish.
        handler.activity.cleanUp();
    }
}
