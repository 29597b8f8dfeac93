package callbacks;

import com.garlevan.videomaker.view.RangeSeekBarView;

/**
 * Follows the thumbs of a RangeSeekBarView: the thumb index and its position.
 */
public interface RangeSeekListener {
    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float position);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float position);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float position);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float position);
}
