/*
 * Starts the photo-arrange screen for a result once an interstitial ad ends, using request code
 * 111, the same code GalleryLoadRunnable uses when no ad is ready.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;
import com.garlevan.videomaker.Activity.EROGalleryActivity;

import ui.ads.AdCallback;

public class ArrangePhotosLaunchCallback implements AdCallback
{
    public final EROGalleryActivity activity;

    public ArrangePhotosLaunchCallback(EROGalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdFinished()
    {
        Intent intent = new Intent(activity, EROArrangePhotosActivity.class);
        activity.startActivityForResult(intent, 111);
    }
}
