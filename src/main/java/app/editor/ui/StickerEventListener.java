/*
 * Reacts to sticker gestures in the photo editor. Double-tapping a text sticker hides it and opens
 * a text editor dialog seeded with its style. Clicking a text sticker swaps it into the place of
 * the handled sticker. Touches, clicks, deselection and deletion show or hide the opacity bar. All
 * of this goes through the static photoEditorView and the activity's opacitySeekBar,
 * textEditorFragment and textEditorListener fields.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.garlevan.videomaker.Activity.EditImageActivity;
import com.garlevan.videomaker.PhotoEditor.photoeditor.PhotoEditorView;

import app.shadow.TextEditorDialogFragment;
import app.shadow.TextStyle;
import stickerview.StickerItem;
import stickerview.StickerView;
import stickerview.TextSticker;

public class StickerEventListener implements StickerView.OnStickerOperationListener {

    public final EditImageActivity activity;

    public StickerEventListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerDoubleTapped(StickerItem sticker) {
        if (sticker instanceof TextSticker) {
            // The sticker stays hidden while its text is edited. onDismiss below shows
            // lastHandlingSticker again if it is still hidden.
            sticker.visible = false;
            EditImageActivity.photoEditorView.setHandlingSticker(null);
            EditImageActivity activity = this.activity;
            TextEditorDialogFragment dialog = new TextEditorDialogFragment();
            TextStyle textStyle = ((TextSticker) sticker).textStyle;
            // The dialog receives the sticker's own TextStyle object by reference, not a copy.
            dialog.textStyle = textStyle;
            dialog.show(activity.getSupportFragmentManager(), "TextEditorDialogFragment");
            activity.textEditorFragment = dialog;
            EditImageActivity activity2 = this.activity;
            // The listener is built after the dialog is shown and stored on the activity. It
            // reaches the fragment only through the assignment at the end of this branch.
            activity2.textEditorListener = new TextEditorDialogFragment.TextEditorListener() {
                @Override
                public void onDismiss() {
                    StickerItem sticker = EditImageActivity.photoEditorView.lastHandlingSticker;
                    // A null or already visible sticker needs neither a visibility change nor a
                    // redraw.
                    if (sticker != null && !sticker.visible) {
                        sticker.visible = true;
                        EditImageActivity.photoEditorView.invalidate();
                    }
                }

                @Override
                public void onDone(TextStyle textStyle, Bitmap bitmap) {
                    // Done replaces the sticker rather than editing it. The last handled sticker
                    // is removed from the list, and a new TextSticker is built from the returned
                    // style.
                    EditImageActivity.photoEditorView.getStickers().remove(EditImageActivity.photoEditorView.getLastHandlingSticker());
                    EditImageActivity.photoEditorView.addSticker(new TextSticker(activity, textStyle));
                }
            };
            activity2.textEditorFragment.editorListener = this.activity.textEditorListener;
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y) {
    }

    @Override
    public void onTouchDown(float x, float y) {
    }

    @Override
    public void onStickerAdded(StickerItem sticker) {
    }

    @Override
    public void onStickerClicked(StickerItem sticker) {
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).borderColor = Color.RED;
            PhotoEditorView photoEditorView = EditImageActivity.photoEditorView;
            // When no sticker is being handled, the last handled one becomes the target of the
            // swap.
            if (photoEditorView.handlingSticker == null) {
                photoEditorView.handlingSticker = photoEditorView.lastHandlingSticker;
            }
            StickerItem itemH = photoEditorView.handlingSticker;
            if (itemH != null && sticker != null) {
                // Put the clicked sticker in place of the handled one
                sticker.matrix.set(itemH.matrix);
                sticker.verticalFlip = itemH.verticalFlip;
                sticker.horizontalFlip = itemH.horizontalFlip;
                // indexOf returns -1 when itemH is not in the list, and set then throws
                // IndexOutOfBoundsException, so itemH must be one of the listed stickers.
                photoEditorView.stickers.set(photoEditorView.stickers.indexOf(itemH), sticker);
                photoEditorView.handlingSticker = sticker;
                photoEditorView.invalidate();
            }
            EditImageActivity.photoEditorView.invalidate();
        }
        // Runs for any sticker type, not just text. The bar is shown and set to the sticker's
        // alpha, the same as on touch down.
        this.activity.opacitySeekBar.setVisibility(View.VISIBLE);
        this.activity.opacitySeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerDragFinished(StickerItem sticker) {
    }

    @Override
    public void onStickerTouchedDown(StickerItem sticker) {
        this.activity.opacitySeekBar.setVisibility(View.VISIBLE);
        this.activity.opacitySeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerZoomFinished(StickerItem sticker) {
    }

    @Override
    public void onStickerFlipped(StickerItem sticker) {
    }

    @Override
    public void onStickerDeselected() {
        // Deselecting and deleting both hide the opacity bar, leaving it for the next sticker
        // touch or click to show.
        this.activity.opacitySeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onStickerDeleted(StickerItem sticker) {
        this.activity.opacitySeekBar.setVisibility(View.GONE);
    }
}
