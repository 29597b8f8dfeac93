/*
 * Draws a tick slider from its public layout fields: a track between the first and last tick, a
 * dot per tick and a thumb circle. Touch moves thumbX between the end ticks. On release the thumb
 * snaps to the nearest tick, selectedIndex is set and onSlide is called. The release also starts a
 * ValueAnimator that grows animatedOffset from one to two thumb radii, drawn as a translucent
 * ring, with AnimationListener attached. The constructor registers PreDrawListener on the view
 * tree.
 */
package com.garlevan.videomaker.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.trimmer.AnimationListener;
import app.trimmer.PreDrawListener;

/**
 * Slider with tickCount evenly spaced ticks (speed steps). The thumb follows the finger and snaps
 * to the nearest tick on release, which becomes selectedIndex and is reported to the
 * OnSlideListener; a ring grows around the thumb and clears when its animation ends. Sizes are
 * ratios of the height and are set, with the tick positions, on the first pre-draw.
 */
public class RangeSeekbar extends View {
    /**
     * tickPositions is sized from this value when the field is initialised, so the array and
     * tickCount must stay the same length.
     */
    public int tickCount = 5;
    /**
     * Starts at 2, the middle of the five ticks.
     */
    public int selectedIndex = 2;
    public float[] tickPositions = new float[tickCount];
    public int lineHeight;
    public float lineHeightRatio = 0.1f;
    public float thumbRadius;
    public float thumbRadiusRatio = 0.25f;
    public float tickRadius;
    public float tickRadiusRatio = 0.12f;
    public float thumbX, targetThumbX, thumbY, centerY;
    /** Radius of the ring drawn around the thumb after a snap; 0 when none is shown. */
    public float animatedOffset;
    public OnSlideListener onSlideListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSlideListener {
        /**
         * A default method, so a listener overrides it only if it needs to; it receives the new
         * selectedIndex.
         */
        default void onSlide(int index) {
        }
    }

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    /**
     * The content width inside the left and right padding.
     */
    public int getWidthWithPadding() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public int getHeightWithPadding() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        // 48 dp tall unless the parent's spec says otherwise; the width comes from the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        // The track spans only from the first tick to the last, not the full width.
        canvas.drawRect(tickPositions[0], centerY - lineHeight / 2f, tickPositions[tickCount - 1], centerY + lineHeight / 2f, paint);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawCircle(tickPositions[i], centerY, tickRadius, paint);
        }
        paint.setColor(Color.rgb(255, 140, 0));
        // The ring is drawn at alpha 80, then alpha goes back to 255 so the thumb drawn next is
        // opaque.
        if (animatedOffset > 0) {
            paint.setAlpha(80);
            canvas.drawCircle(thumbX, thumbY, animatedOffset, paint);
            paint.setAlpha(255);
        }
        canvas.drawCircle(thumbX, thumbY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch x is clamped to the outermost ticks, so the thumb never leaves the track.
        float x = Math.max(tickPositions[0], Math.min(tickPositions[tickCount - 1], event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                thumbX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int nearest = 0;
                // Only a strictly smaller distance replaces the current choice, so ties keep the
                // lower index. Example: with ticks at 40, 120, 200, 280 and 360, a release at 170
                // is 30 from 200 and selects index 2.
                for (int i = 1; i < tickCount; i++) {
                    if (Math.abs(tickPositions[i] - x) < Math.abs(tickPositions[nearest] - x)) {
                        nearest = i;
                    }
                }
                selectedIndex = nearest;
                targetThumbX = tickPositions[nearest];
                // thumbX jumps straight to the tick; only the ring is animated.
                thumbX = targetThumbX;
                // The ring grows from thumbRadius to twice it. The update listener copies each
                // value into animatedOffset and redraws.
                ValueAnimator animator = ValueAnimator.ofFloat(thumbRadius, thumbRadius * 2);
                animator.addUpdateListener(animation -> {
                    animatedOffset = (float) animation.getAnimatedValue();
                    invalidate();
                });
                animator.addListener(new AnimationListener(this));
                animator.start();
                if (onSlideListener != null) {
                    onSlideListener.onSlide(selectedIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
