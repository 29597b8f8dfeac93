/*
 * Shows an overlay drawable on a circular reveal widget only while an animation runs: the drawable
 * is set when the animator starts and cleared when it ends. The FabTransformationBehavior argument
 * is not stored.
 */
package app.transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealOverlayListener extends AnimatorListenerAdapter {

    public final CircularRevealWidget revealWidget;
    public final Drawable overlayDrawable;

    public RevealOverlayListener(FabTransformationBehavior fabTransformationBehavior, CircularRevealWidget widget, Drawable drawable) {
        this.revealWidget = widget;
        this.overlayDrawable = drawable;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Cancelling an Animator also calls onAnimationEnd, so the overlay is removed after a
        // cancelled run too.
        this.revealWidget.setCircularRevealOverlayDrawable(null);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // The drawable passed to the constructor is set on the widget as the animator starts.
        this.revealWidget.setCircularRevealOverlayDrawable(this.overlayDrawable);
    }
}
