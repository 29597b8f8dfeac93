package app.swipe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Dismiss action that slides the view fully out, hides it and notifies the behavior's listener.
 */
public class SwipeDismissCallback implements AccessibilityViewCommand {

    public final SwipeDismissBehavior behavior;
    /** The direction the behavior was given with setSwipeDirection, which it does not expose. */
    public final int swipeDirection;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior, int swipeDirection) {
        this.behavior = swipeDismissBehavior;
        this.swipeDirection = swipeDirection;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        int width;
        int isRtl = 0;
        // Views the behavior won't take are left untouched and the action reports false.
        if (!this.behavior.canSwipeDismissView(view)) {
            return false;
        }
        if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            isRtl = 1;
        }
        // The view slides out to the left or right depending on the swipe direction and layout direction
        int dismissToLeft = 1;
        // A direction of 0 in right-to-left layouts, or 1 in left-to-right ones, sends the view
        // left; all else sends it right.
        if (!(swipeDirection == 0 && isRtl != 0) && (swipeDirection != 1 || isRtl != 0)) {
            dismissToLeft = 0;
        }
        int viewWidth = view.getWidth();
        // Offset is the full width, e.g. 300 px wide moves to -300 or 300.
        if (dismissToLeft != 0) {
            width = -viewWidth;
        } else {
            width = viewWidth;
        }
        ViewCompat.offsetLeftAndRight(view, width);
        view.setAlpha(0.0f);
        SwipeDismissBehavior.OnDismissListener listener = this.behavior.getListener();
        if (listener != null) {
            listener.onDismiss(view);
        }
        return true;
    }
}
