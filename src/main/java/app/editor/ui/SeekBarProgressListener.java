/*
 * Seek bar listener that sets the alpha of the sticker currently selected in the static photo
 * editor view to the bar's progress. The activity argument is ignored.
 */
package app.editor.ui;

import android.widget.SeekBar;

import com.garlevan.videomaker.Activity.EditImageActivity;

import stickerview.StickerItem;

public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    public SeekBarProgressListener(EditImageActivity editImageActivity) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        StickerItem currentSticker = EditImageActivity.photoEditorView.getCurrentSticker();
        // With no sticker selected the change is ignored. Changes from the user and from code
        // apply alike.
        if (currentSticker != null) {
            currentSticker.setAlpha(progress);
        }
    }
}
