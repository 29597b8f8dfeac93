/*
 * Connects range seek bar events to the trimmer. Moving a thumb passes its index and value on, and
 * stopping resets playback.
 */
package app.trimmer;

import com.garlevan.videomaker.view.K4LVideoTrimmerNew;
import com.garlevan.videomaker.view.RangeSeekBarView;

public class RangeSeekListener implements callbacks.RangeSeekListener {
    public final K4LVideoTrimmerNew trimmer;

    @Override
    public void onCreate(RangeSeekBarView rangeSeekBarView, int i, float f) {
    }

    @Override
    public void onSeekStart(RangeSeekBarView rangeSeekBarView, int i, float f) {
    }

    @Override
    public void onSeek(RangeSeekBarView rangeSeekBarView, int i, float f) {
        // Called for every move, so the trimmer sees each new thumb value.
        trimmer.onRangeChanged(i, f);
    }

    @Override
    public void onSeekStop(RangeSeekBarView rangeSeekBarView, int i, float f) {
        // Playback is reset only once the drag ends, not during it.
        trimmer.resetPlayback();
    }

    public RangeSeekListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }


}
