/*
 * Click listener for one photo in the arrange list that opens it in the image editor. It records
 * the position in activity.index first; with an interstitial ready, the launch is left to
 * ArrangeEditImageCallback after the ad, otherwise EditImageActivity starts at once with the value
 * saveCompressedImage returns for the photo's path, its position and an isFromArrange flag.
 */
package app.editor.ui;

import android.content.Intent;
import android.view.View;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;
import com.garlevan.videomaker.Activity.EditImageActivity;
import ui.ads.InterstitialAdManager;
import video.editor.EditorHelper;

public final class PhotoClickListener implements View.OnClickListener {
    public final EROArrangePhotosActivity.ArrangePhotoAdapter holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        EROArrangePhotosActivity.ArrangePhotoAdapter holder = this.holder;
        int position = this.position;
        EROArrangePhotosActivity activity = holder.activity;
        // index is set before either branch, so both the ad path and the direct path see the same
        // position.
        activity.index = position;
        if (InterstitialAdManager.getInstance(activity).isAdReady()) {
            InterstitialAdManager.getInstance(holder.activity).showAd(new ArrangeEditImageCallback(holder, position), holder.activity);
        } else {
            Intent intent = new Intent(holder.activity, EditImageActivity.class);
            intent.putExtra("Single_Image_Select",
                    EditorHelper.getInstance().saveCompressedImage(EditorHelper.tempPaths.get(position), holder.activity));
            // selectedPos is read back from index, which equals position here.
            intent.putExtra("selectedPos", activity.index);
            intent.putExtra("isFromArrange", true);
            holder.activity.startActivity(intent);
        }
    }

    public PhotoClickListener(EROArrangePhotosActivity.ArrangePhotoAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
