package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.concurrent.atomic.AtomicInteger;

import o0.p_2;

import p0.d_2;

import q6.m_2;

/**
 * Dismiss action that slides the view fully out, hides it and notifies the behavior's listener.
 */
public class SwipeDismissCallback implements d_2 {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // p0.d_2
    public boolean a(View view, d_2.a_2 arguments) {
        int width;
        int isRtl = 0;
        // Views the behavior won't take are left untouched and the action reports false.
        if (!this.behavior.B(view)) {
            return false;
        }
        AtomicInteger atomicInteger = p_2.a;
        if (view.getLayoutDirection() == 1) {
            isRtl = 1;
        }
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // The view slides out to the left or right depending on the swipe direction and layout direction
        int dismissToLeft = 1;
        // A d of 0 in right-to-left layouts, or 1 in left-to-right ones, sends the view left; all
        // else sends it right.
        if (!(swipeDismissBehavior.d == 0 && isRtl != 0) && (swipeDismissBehavior.d != 1 || isRtl != 0)) {
            dismissToLeft = 0;
        }
        int viewWidth = view.getWidth();
        // Offset is the full width, e.g. 300 px wide moves to -300 or 300.
        if (dismissToLeft != 0) {
            width = -viewWidth;
        } else {
            width = viewWidth;
        }
        p_2.n(view, width);
        view.setAlpha(0.0f);
        SwipeDismissBehavior.b_2 listener = this.behavior.b;
        if (listener != null) {
            ((m_2) listener).a(view);
        }
        return true;
    }
}
