package app.editor.ui;

import android.widget.SeekBar;

import com.garlevan.videomaker.Activity.EditImageActivity;

import java.util.Objects;

import adjust.AdjustAdapter;
import filter.GlImageView;
import gl.CgeGlView;
import gl.FilterIntensityTask;

/**
 * Maps the seek bar onto the selected adjust item's min..origin..max range and queues a GL
 * intensity update.
 */
public class StickerOpacityListener implements SeekBar.OnSeekBarChangeListener {

    public final EditImageActivity activity;

    public StickerOpacityListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        EditImageActivity a = this.activity;
        AdjustAdapter adapter = a.adjustAdapter;
        AdjustAdapter.AdjustItem item = adapter.items.get(adapter.selectedIndex);
        GlImageView imageView = a.glImageView;
        // Normalises to 0..1 against the bar's own max; e.g. progress 30 of max 100 gives 0.3.
        float position = (float) progress / bar.getMax();
        // Throws at once if the selected index points at a null entry.
        Objects.requireNonNull(item);
        // Without an image view nothing is stored, not even the slider position.
        if (imageView != null) {
            item.sliderPosition = position;
            // Map the slider position onto min..origin..max
            float intensity;
            if (position <= 0.0f) {
                intensity = item.minValue;
            } else if (position >= 1.0f) {
                intensity = item.maxValue;
            } else if (position <= 0.5f) {
                float min = item.minValue;
                intensity = min + (item.originValue - min) * position * 2.0f;
            } else {
                float max = item.maxValue;
                intensity = (1.0f - position) * (item.originValue - max) * 2.0f + max;
            }
            item.intensity = intensity;
            int index = item.index;
            CgeGlView glView = imageView.glView;
            if (glView.imageHandler != null) {
                // The intensity is stored before the budget check, so it stays set even when no
                // task is queued.
                glView.filterIntensity = intensity;
                // intensityCount is read and decremented under the lock. At zero or below the
                // method returns and queues nothing.
                synchronized (glView.intensityLock) {
                    int count = glView.intensityCount;
                    if (count <= 0) {
                        return;
                    }
                    count--;
                    glView.intensityCount = count;
                }
                glView.queueEvent(new FilterIntensityTask(glView, index, true));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
