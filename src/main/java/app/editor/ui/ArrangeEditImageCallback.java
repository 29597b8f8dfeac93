/*
 * Opens the image editor for one arranged photo after an interstitial ad ends, passing a
 * compressed copy of the photo at position in EditorHelper.tempPaths.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;
import com.garlevan.videomaker.Activity.EditImageActivity;

import ui.ads.AdCallback;
import video.editor.EditorHelper;

public class ArrangeEditImageCallback implements AdCallback
{
    public final EROArrangePhotosActivity.ArrangePhotoAdapter parent;
    public final int position;

    public ArrangeEditImageCallback(EROArrangePhotosActivity.ArrangePhotoAdapter parent, int position)
    {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onAdFinished()
    {
        Intent intent1 = new Intent(parent.activity, EditImageActivity.class);
        String imagePath = EditorHelper.getInstance().saveCompressedImage(EditorHelper.tempPaths.get(position), parent.activity);
        intent1.putExtra("Single_Image_Select", imagePath);
        // selectedPos is taken from the activity's index field, not from position, and
        // isFromArrange marks the launch as coming from the arrange screen.
        intent1.putExtra("selectedPos", parent.activity.index);
        intent1.putExtra("isFromArrange", true);
        parent.activity.startActivity(intent1);
    }
}
