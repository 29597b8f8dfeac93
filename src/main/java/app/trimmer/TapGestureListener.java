/*
 * Turns a confirmed single tap into a call to the trimmer's onSingleTap.
 */
package app.trimmer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final K4LVideoTrimmerNew trimmer;

    public TapGestureListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        trimmer.onSingleTap();
        // Returning true marks the tap as consumed.
        return true;
    }


}
