/*
 * Opens the saved photo at a position in ImageGalleryFragment.imagePaths in EROSavedPhotoActivity,
 * passing the path under saveImagePath.
 */
package app.gallery2;

import android.content.Intent;
import android.view.View;

import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;

import ui.ads.InterstitialAdManager;

public final class SavedPhotoClickListener implements View.OnClickListener {
    public final ImageGalleryFragment.GalleryAdapter owner;

    public final int position;

    public SavedPhotoClickListener(ImageGalleryFragment.GalleryAdapter galleryAdapter, int position) {
        this.owner = galleryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ImageGalleryFragment.GalleryAdapter galleryAdapter = this.owner;
        int position = this.position;
        // When an interstitial is loaded, the opening is handed to SavedPhotoOpenAction through
        // showAd and this method returns without starting anything.
        if (InterstitialAdManager.getInstance(galleryAdapter.fragment.activity).isAdReady()) {
            InterstitialAdManager.getInstance(galleryAdapter.fragment.activity).showAd(new SavedPhotoOpenAction(galleryAdapter, position), galleryAdapter.fragment.activity);
            return;
        }
        Intent intent = new Intent(galleryAdapter.fragment.activity, EROSavedPhotoActivity.class);
        // The path is looked up at click time, so the position must still be valid in imagePaths
        // when the item is tapped.
        intent.putExtra("saveImagePath", ImageGalleryFragment.imagePaths.get(position));
        galleryAdapter.fragment.startActivity(intent);
    }
}
