/*
 * Turns the seek bar's progress into an intensity for the adjustment that is selected in the
 * activity's adjust adapter, and applies it to the shared GL view. The item stores both the raw
 * 0..1 slider position and the intensity derived from it.
 */
package app.editor.ui;

import android.widget.SeekBar;

import com.garlevan.videomaker.Activity.EditImageActivity;

import java.util.Objects;

import adjust.AdjustAdapter;
import org.wysaid.view.ImageGLSurfaceView;

public class AdjustIntensityListener implements SeekBar.OnSeekBarChangeListener {

    public final EditImageActivity activity;

    public AdjustIntensityListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        EditImageActivity a = this.activity;
        AdjustAdapter adapter = a.adjustAdapter;
        AdjustAdapter.AdjustItem item = adapter.items.get(adapter.selectedIndex);
        ImageGLSurfaceView glView = EditImageActivity.photoEditorView.getGLSurfaceView();
        // This is the fraction of the bar's range: with a max of 100, a progress of 25 gives 0.25.
        // The progress is cast to float before dividing, so the fraction is not truncated to 0.
        float position = (float) progress / bar.getMax();
        Objects.requireNonNull(item);
        // Without a GL view nothing is stored, not even the slider position.
        if (glView != null) {
            item.sliderPosition = position;
            // Map the slider position onto min..origin..max
            float intensity;
            if (position <= 0.0f) {
                intensity = item.minValue;
            } else if (position >= 1.0f) {
                intensity = item.maxValue;
            } else if (position <= 0.5f) {
                float min = item.minValue;
                // The lower half runs linearly from minValue at 0 to originValue at 0.5. With min
                // -1 and origin 0, a position of 0.25 gives -1 + 1 * 0.25 * 2 = -0.5.
                intensity = min + (item.originValue - min) * position * 2.0f;
            } else {
                float max = item.maxValue;
                // The upper half runs from originValue at 0.5 to maxValue at 1. With origin 0 and
                // max 1, a position of 0.75 gives 0.25 * (0 - 1) * 2 + 1 = 0.5.
                intensity = (1.0f - position) * (item.originValue - max) * 2.0f + max;
            }
            item.intensity = intensity;
            // The item's index picks which filter in the GL view receives the value.
            glView.setFilterIntensityForIndex(intensity, item.index, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
