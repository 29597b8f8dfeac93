/*
 * Lays out a tick seekbar once its size is known, just before its first draw. Line height and
 * thumb and tick radii scale with the measured height. Ticks are spaced evenly across the padded
 * width, and the thumb is placed on the selected tick.
 */
package app.trimmer;

import android.view.ViewTreeObserver;

import com.garlevan.videomaker.view.RangeSeekbar;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final RangeSeekbar seekbar;

    public PreDrawListener(RangeSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // Removing itself first makes this run only once, on the first draw after layout.
        this.seekbar.getViewTreeObserver().removeOnPreDrawListener(this);
        RangeSeekbar seekbar = this.seekbar;
        // Sizes scale with the measured height; ticks are spread evenly across the padded width.
        float height = seekbar.getHeight();
        seekbar.lineHeight = (int) (seekbar.lineHeightRatio * height);
        seekbar.thumbRadius = seekbar.thumbRadiusRatio * height;
        seekbar.tickRadius = height * seekbar.tickRadiusRatio;
        int widthWithPadding = seekbar.getWidthWithPadding();
        int heightWithPadding = seekbar.getHeightWithPadding();
        // Integer division drops any remainder: a padded width of 503 with 5 ticks gives a spacing
        // of 100; tickCount must be positive or this throws ArithmeticException.
        int tickSpacing = widthWithPadding / seekbar.tickCount;
        int paddingTop = seekbar.getPaddingTop();
        seekbar.thumbY = seekbar.centerY = heightWithPadding / 2 + paddingTop;
        int paddingLeft = seekbar.getPaddingLeft();
        // Each tick sits in the middle of its slot; with spacing 100 and left padding 10 the ticks
        // land at 60, 160, 260, 360 and 460.
        int tickX = tickSpacing / 2 + paddingLeft;
        for (int index = 0; index < seekbar.tickCount; index++) {
            float position = tickX;
            seekbar.tickPositions[index] = position;
            if (index == seekbar.selectedIndex) {
                // Thumb and target start equal, so the thumb is shown resting on the selected
                // tick.
                seekbar.thumbX = position;
                seekbar.targetThumbX = position;
            }
            tickX += tickSpacing;
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }


}
