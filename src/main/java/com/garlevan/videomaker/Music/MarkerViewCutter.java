package com.garlevan.videomaker.Music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A focusable marker image on the waveform that hands its drags to the listener, with screen x
 * positions so that the marker's own movement does not disturb the drag.
 */
public class MarkerViewCutter extends ImageView {

    public interface MarkerListener {
        void markerTouchStart(MarkerViewCutter marker, float x);

        void markerTouchMove(MarkerViewCutter marker, float x);

        void markerTouchEnd(MarkerViewCutter marker);
    }

    private MarkerListener listener;

    public MarkerViewCutter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.markerTouchStart(this, event.getRawX());
                requestFocus();
                break;
            case MotionEvent.ACTION_MOVE:
                listener.markerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.markerTouchEnd(this);
                break;
        }
        return true;
    }
}
