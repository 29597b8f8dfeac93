/*
 * After an interstitial ad ends, opens the image editor with a compressed copy of the chosen
 * gallery item's path.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROGalleryActivity;
import com.garlevan.videomaker.Activity.EditImageActivity;

import model.FrameItem;
import ui.ads.AdCallback;
import video.editor.EditorHelper;

public class StickerImageLaunchCallback implements AdCallback {
    public final EROGalleryActivity activity;
    public final FrameItem image;

    public StickerImageLaunchCallback(EROGalleryActivity activity, FrameItem image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(activity, EditImageActivity.class);
        String imagePath = EditorHelper.getInstance().saveCompressedImage(image.path, activity);
        // Unlike the arrange flow, no selectedPos or isFromArrange extra is sent, so the editor
        // gets only the image path.
        intent.putExtra("Single_Image_Select", imagePath);
        activity.startActivity(intent);
    }
}
