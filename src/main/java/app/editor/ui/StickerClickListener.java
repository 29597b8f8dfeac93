/*
 * On click, clears the current sticker selection and opens the text editor dialog.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EditImageActivity;

import app.shadow.TextEditorDialogFragment;

public class StickerClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public StickerClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditImageActivity.photoEditorView.setHandlingSticker(null);
        activity.resizeTarget = TextEditorDialogFragment.show(activity);
        // The chained assignment gives the dialog and the activity the same new StickerCallback
        // instance.
        activity.resizeTarget.callback = activity.stickerCallback = new StickerCallback(activity);
    }
}
