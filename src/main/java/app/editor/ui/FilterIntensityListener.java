/*
 * Passes every seek bar value to the shared photoEditorView as a filter intensity. Dividing by the
 * float 100.0f keeps the fraction, so 30 gives 0.3 rather than 0.
 */
package app.editor.ui;

import android.widget.SeekBar;

import com.garlevan.videomaker.Activity.EditImageActivity;

public class FilterIntensityListener implements SeekBar.OnSeekBarChangeListener {

    // No additional state needed by this listener
    public FilterIntensityListener(EditImageActivity editImageActivity) {
    }

    @Override
    public void onProgressChanged(SeekBar sb, int seekBarValue, boolean fromUser) {
        EditImageActivity.photoEditorView.setFilterIntensity(seekBarValue / 100.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {

    }
}
