/*
 * Feeds every touch on a view to a gesture detector.
 */
package app.trimmer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

public class TouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // Returning true even when the detector ignores the event keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public TouchListener(K4LVideoTrimmerNew trimmer, GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }


}
