/*
 * currentDegrees is the only value a drag changes. onTouchEvent turns horizontal finger travel
 * into whole-degree steps of tickSpacing, clamps the result through setCurrentDegrees and reports
 * it to the ScrollListener. onDraw places each tick relative to currentDegrees, so the ruler
 * slides beneath a fixed centre mark and label.
 */
package com.garlevan.videomaker.PhotoEditor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler for a value in degrees between a minimum and a maximum: dragging moves the
 * ruler under the centre mark, which shows the current value.
 */
public class DegreeSeekBar extends View {
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int minDegrees = -45, maxDegrees = 45;
    public int currentDegrees;
    /**
     * Pixels per degree, 8 dp.
     */
    public float tickSpacing;
    /**
     * The x where the last whole step was applied, not the last event's x, so partial moves add
     * up.
     */
    public float lastX;
    public ScrollListener scrollListener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        tickSpacing = 8 * density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        tickPaint.setTextSize(11 * density);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setStrokeWidth(2 * density);
        centerPaint.setTextSize(13 * density);
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        // Re-clamps the current value into the new range.
        setCurrentDegrees(currentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    public void setTextColor(int color) {
        tickPaint.setColor(color);
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setScrollingListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (scrollListener != null) {
                    scrollListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the value. The cast drops partial ticks: with 16
                // px spacing, a 40 px move gives 2 steps, lastX shifts by 32, and the remaining 8
                // px carry into the next move.
                int steps = (int) ((lastX - event.getX()) / tickSpacing);
                if (steps != 0) {
                    lastX -= steps * tickSpacing;
                    setCurrentDegrees(currentDegrees + steps);
                    // Fires on every whole step, even when clamping at a limit leaves the value
                    // unchanged.
                    if (scrollListener != null) {
                        scrollListener.onScroll(currentDegrees);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollListener != null) {
                    scrollListener.onScrollEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float bottom = getHeight() * 0.75f;
        for (int degrees = minDegrees; degrees <= maxDegrees; degrees++) {
            float x = centerX + (degrees - currentDegrees) * tickSpacing;
            // Every fifth degree gets a long tick, negative ones included, since -5 % 5 is 0 in
            // Java.
            float height = degrees % 5 == 0 ? getHeight() * 0.3f : getHeight() * 0.15f;
            canvas.drawLine(x, bottom - height, x, bottom, tickPaint);
            // Labels go on multiples of 10, skipping the current value so it does not clash with
            // the centre label.
            if (degrees % 10 == 0 && degrees != currentDegrees) {
                canvas.drawText(String.valueOf(degrees), x, getHeight() * 0.3f, tickPaint);
            }
        }
        canvas.drawLine(centerX, bottom - getHeight() * 0.4f, centerX, bottom, centerPaint);
        canvas.drawText(currentDegrees + "°", centerX, getHeight() * 0.3f, centerPaint);
    }

    /**
     * Told when a drag on the ruler starts, changes the value and ends.
     */
    public interface ScrollListener {
        /**
         * Empty defaults let a listener override only the callbacks it needs.
         */
        default void onScrollStart() {
        }

        default void onScroll(int currentDegrees) {
        }

        default void onScrollEnd() {
        }
    }
}
