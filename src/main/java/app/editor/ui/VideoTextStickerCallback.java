/*
 * Adds a finished text bitmap to the video-text screen as an overlay view. It inflates the sticker
 * layout into the layout container, takes the new overlay view, tags it and records it as a
 * StickerLayer in EditorHelper's shared layerList. It then sets the bitmap as the view's drawable,
 * shows its control icon and outline, and commits all edits. The empty-stickers event is ignored.
 */
package app.editor.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import app.shadow.TextEditorDialogFragment;
import app.shadow.TextStyle;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.VideoTextActivity;
import com.garlevan.videomaker.Stricker.ClgSingleFingerView;

import java.util.ArrayList;

import layers.LayerInfo;
import layers.StickerLayer;
import video.editor.EditorHelper;

public class VideoTextStickerCallback implements TextEditorDialogFragment.StickerListener {
    public final VideoTextActivity activity;

    public VideoTextStickerCallback(VideoTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(TextStyle strickerText, Bitmap resultBitmap) {
        // With a root given, inflate attaches the layout to that root and returns the root, so the
        // newest view is its last child.
        FrameLayout overlayFrame =
                (FrameLayout) activity.inflater.inflate(R.layout.sticker_with_icon, activity.layoutContainer);
        activity.overlayView =
                (ClgSingleFingerView) overlayFrame.getChildAt(overlayFrame.getChildCount() - 1);
        EditorHelper.getInstance();
        // Both the tag and the layer take the list size before the add: with two layers, each gets
        // 2 and the list grows to 3.
        activity.overlayView.setTag(new LayerInfo(EditorHelper.layerList.size(), ""));
        EditorHelper.getInstance();
        ArrayList<StickerLayer> layerList = EditorHelper.layerList;
        ClgSingleFingerView overlayView = activity.overlayView;
        EditorHelper.getInstance();
        layerList.add(new StickerLayer(overlayView, EditorHelper.layerList.size()));
        EditorHelper.getInstance();
        EditorHelper.getInstance();
        EditorHelper.layerList.size();
        EditorHelper editorHelper = EditorHelper.instance;
        Resources resources = activity.getResources();
        BitmapDrawable drawable = new BitmapDrawable(resources, resultBitmap);
        activity.overlayView.setDrawable(drawable);
        ClgSingleFingerView stickerView = activity.overlayView;
        stickerView.controlIcon.setVisibility(View.VISIBLE);
        stickerView.outlineView.setVisibility(View.VISIBLE);
        activity.commitAllEdits();
    }

    @Override
    public void onStickersEmpty() { }
}
