/*
 * Handles a tap on a gallery photo in one of two modes. In single-select mode it opens the image
 * editor once, going through an interstitial ad when one is ready. Otherwise it toggles the photo
 * in the shared selectedPaths and pickedPaths lists, up to 15 photos, then updates the count label
 * and redraws the grid.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garlevan.videomaker.Activity.EROGalleryActivity;
import com.garlevan.videomaker.Activity.EditImageActivity;

import app.editor.ui.GalleryBucketSelectListener;
import app.editor.ui.StickerImageLaunchCallback;
import ui.ads.InterstitialAdManager;
import model.FrameItem;
import video.editor.EditorHelper;

public final class GalleryPhotoClickListener implements View.OnClickListener {
    public final GalleryPhotoAdapter adapter;

    public final int position;

    public GalleryPhotoClickListener(GalleryPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(@NonNull View view) {
        GalleryPhotoAdapter.PhotoListener listener = adapter.listener;
        FrameItem frameItem = adapter.photos.get(position);
        EROGalleryActivity activity = ((GalleryBucketSelectListener) listener).activity;

        if (activity.singleSelect) {
            if (activity.canOpenEditor) {
                // Cleared before launching, so further taps while the ad or editor opens do
                // nothing. Nothing in this method sets it back.
                activity.canOpenEditor = false;
                if (InterstitialAdManager.getInstance(activity).isAdReady()) {
                    // When an ad is ready the editor is not started here. The activity and tapped
                    // photo go to StickerImageLaunchCallback instead.
                    InterstitialAdManager.getInstance(activity).showAd(new StickerImageLaunchCallback(activity, frameItem), activity);
                } else {
                    Intent intent = new Intent(activity, EditImageActivity.class);
                    // The extra carries the result of saveCompressedImage for this path, not the
                    // raw path.
                    intent.putExtra("Single_Image_Select", EditorHelper.getInstance().saveCompressedImage(frameItem.path, activity));
                    activity.startActivity(intent);
                }
            }
        } else if (EditorHelper.selectedPaths.contains(frameItem.path)) {
            String path = frameItem.path;
            try {
                // Removes by value from both lists, which keeps pickedPaths in step with
                // selectedPaths.
                EditorHelper.selectedPaths.remove(path);
                EditorHelper.pickedPaths.remove(path);
                activity.selectedCountText.setText(EditorHelper.selectedPaths.size() + " Selected");
                activity.photoAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EditorHelper.selectedPaths.size() == 15) {
            Toast.makeText(activity, "Max 15 Photos can be Selected.", Toast.LENGTH_SHORT).show();
        } else {
            // Both lists get the path. selectedPaths drives the check marks and the count label.
            EditorHelper.selectedPaths.add(frameItem.path);
            EditorHelper.pickedPaths.add(frameItem.path);
            activity.selectedCountText.setText(EditorHelper.selectedPaths.size() + " Selected");
            activity.photoAdapter.notifyDataSetChanged();
        }
    }
}
