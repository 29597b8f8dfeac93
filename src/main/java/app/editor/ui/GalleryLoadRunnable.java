/*
 * Continues from the gallery once its selection is done. In video mode it loads videos behind the
 * progress dialog; otherwise it opens the arrange-photos screen, after an interstitial ad when one
 * is ready.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;
import com.garlevan.videomaker.Activity.EROGalleryActivity;

import java.io.File;

import ui.ads.InterstitialAdManager;
import video.editor.StoragePaths;

public class GalleryLoadRunnable implements Runnable
{
    public final EROGalleryActivity activity;

    public GalleryLoadRunnable(EROGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if(activity.isVideoMode){
            File tempVideoDir = StoragePaths.tempVideoDir;
            if (!tempVideoDir.exists()) {
                tempVideoDir.mkdirs();
            }
            activity.progressDialog.show();
            activity.new LoadVideosTask(null).execute(new String[]{""});
        }else {
            if (InterstitialAdManager.getInstance(activity).isAdReady()) {
                InterstitialAdManager.getInstance(activity).showAd(new ArrangePhotosLaunchCallback(activity), activity);
            } else {
                Intent intent = new Intent(activity, EROArrangePhotosActivity.class);
                // Request code 111 matches ArrangePhotosLaunchCallback, so the activity's result
                // handling sees the same code whether or not an ad was shown.
                activity.startActivityForResult(intent, 111);
            }
        }

    }
}
