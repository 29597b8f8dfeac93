/*
 * Draws and drags a two-thumb range bar that keeps each thumb's position in ThumbInfo.x as a
 * percent of the track. pixelOf maps that percent to pixels for both onDraw and the touch code.
 * onTouchEvent picks a thumb on down, moves and clamps it on move, and reports each step to the
 * listeners. setThumbValue sets a thumb from code without notifying any listener. While the view
 * is disabled, touches are refused.
 */
package com.garlevan.videomaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.trimmer.ThumbInfo;
import callbacks.RangeSeekListener;

/**
 * Bar with a start thumb (index 0) and an end thumb (index 1). A thumb's x is its place along the
 * bar in percent (0-100); the start never passes the end. Listeners hear onSeekStart, onSeek and
 * onSeekStop with the dragged thumb's index and value.
 */
public class RangeSeekBarView extends View {
    /**
     * Array slot i always holds the thumb whose index is i, as set in the constructor.
     */
    public final ThumbInfo[] thumbs = {new ThumbInfo(), new ThumbInfo()};
    public final List<RangeSeekListener> listeners = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Index of the thumb being dragged, or -1. */
    public int dragged = -1;

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < thumbs.length; i++) {
            thumbs[i].index = i;
            // Each thumb is 16 dp wide, and the same size sets the track's inset in pixelOf.
            thumbs[i].size = (int) (16 * density);
        }
        // The end thumb starts at 100, so the first range covers the whole bar.
        thumbs[1].x = 100f;
    }

    public void addOnRangeSeekBarListener(RangeSeekListener listener) {
        listeners.add(listener);
        for (ThumbInfo thumb : thumbs) {
            // A new listener hears both thumbs' current values at once, so it starts in step with
            // the bar.
            listener.onCreate(this, thumb.index, thumb.x);
        }
    }

    public void setThumbValue(int index, float value) {
        // There is no clamping and no listener call here, so callers must keep the start at or
        // below the end themselves.
        thumbs[index].x = value;
        invalidate();
    }

    /** Pixel centre of a thumb; the bar spans the width less half a thumb at each end. */
    public float pixelOf(ThumbInfo thumb) {
        // Example: width 416 px and size 16 px give 8 px at 0, 208 px at 50 and 408 px at 100.
        return thumb.size / 2f + thumb.x * (getWidth() - thumb.size) / 100f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        // Width comes from the parent's spec; height asks for 48 dp unless the spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = pixelOf(thumbs[0]);
        float end = pixelOf(thumbs[1]);
        paint.setColor(Color.LTGRAY);
        // The full track is drawn grey across the middle third of the height, then the part
        // between the thumbs is drawn orange over it.
        canvas.drawRect(0, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        paint.setColor(Color.rgb(255, 200, 120));
        canvas.drawRect(start, getHeight() / 3f, end, getHeight() * 2 / 3f, paint);
        paint.setColor(Color.rgb(255, 140, 0));
        for (ThumbInfo thumb : thumbs) {
            float x = pixelOf(thumb);
            canvas.drawRect(x - thumb.size / 2f, 0, x + thumb.size / 2f, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the end thumb, so a closed range can open.
                dragged = Math.abs(event.getX() - pixelOf(thumbs[0])) < Math.abs(event.getX() - pixelOf(thumbs[1])) ? 0 : 1;
                for (RangeSeekListener listener : listeners) {
                    listener.onSeekStart(this, dragged, thumbs[dragged].x);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves without a dragged thumb. Nothing moves either when the view is no
                // wider than a thumb, because the divisor below would then be zero or negative.
                if (dragged < 0 || getWidth() <= thumbs[dragged].size) {
                    return true;
                }
                ThumbInfo thumb = thumbs[dragged];
                // This is the inverse of pixelOf: with width 416 and size 16, x 208 gives 50.
                float value = (event.getX() - thumb.size / 2f) * 100f / (getWidth() - thumb.size);
                // Clamping against the other thumb keeps the start within 0..end and the end
                // within start..100.
                float min = dragged == 0 ? 0f : thumbs[0].x;
                float max = dragged == 0 ? thumbs[1].x : 100f;
                thumb.x = Math.max(min, Math.min(max, value));
                invalidate();
                for (RangeSeekListener listener : listeners) {
                    listener.onSeek(this, dragged, thumb.x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged >= 0) {
                    for (RangeSeekListener listener : listeners) {
                        listener.onSeekStop(this, dragged, thumbs[dragged].x);
                    }
                }
                // Cleared on up and cancel, so a move that arrives without a new down changes
                // nothing.
                dragged = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
