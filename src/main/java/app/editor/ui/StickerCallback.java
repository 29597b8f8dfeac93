/*
 * Connects the text editor dialog to the image editor. Each added text style becomes a TextSticker
 * on the editor view, and the bitmap argument is not used.
 */
package app.editor.ui;

import android.graphics.Bitmap;

import app.shadow.TextEditorDialogFragment;
import app.shadow.TextStyle;

import com.garlevan.videomaker.Activity.EditImageActivity;

import stickerview.TextSticker;

public class StickerCallback implements TextEditorDialogFragment.StickerListener {
    public final EditImageActivity activity;

    public StickerCallback(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(TextStyle style, Bitmap bitmap) {
        TextSticker sticker = new TextSticker(activity.getApplicationContext(), style);
        // photoEditorView is a static field, so it is reached through the class rather than
        // through the stored activity.
        EditImageActivity.photoEditorView.addSticker(sticker);
    }

    @Override
    public void onStickersEmpty() {
        // Back is triggered only when the editor view really holds no stickers.
        if (EditImageActivity.photoEditorView.getStickers().isEmpty()) {
            activity.onBackPressed();
        }
    }
}
