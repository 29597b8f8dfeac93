/*
 * Calls invalidate on the stored view at each update of the ValueAnimator it listens to, so the
 * view redraws every frame; the FabTransformationBehavior argument is not stored.
 */
package app.transform;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public RevealInvalidateListener(FabTransformationBehavior fabTransformationBehavior, View view) {
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.invalidate();
    }
}
