/*
 * An ad callback that, once the ad ends, opens the imported photo activity with the entry at the
 * stored position of ImageGalleryFragment.imagePaths under saveImagePath; because that list also
 * holds ad markers, the position must be the adapter position of an image card.
 */
package app.gallery2;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

import ui.ads.AdCallback;

public class SavedPhotoOpenAction implements AdCallback {
    public final ImageGalleryFragment.GalleryAdapter adapter;
    public final int position;

    public SavedPhotoOpenAction(ImageGalleryFragment.GalleryAdapter ad, int i) {
        this.adapter = ad;
        this.position = i;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(this.adapter.fragment.activity, EROSavedPhotoActivity.class);
        intent.putExtra("saveImagePath", ImageGalleryFragment.imagePaths.get(this.position));
        this.adapter.fragment.startActivity(intent);
    }
}
