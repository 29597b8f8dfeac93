package app.transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealEndListener extends AnimatorListenerAdapter {

    public final d6.c_2 revealWidget;

    public RevealEndListener(FabTransformationBehavior fabTransformationBehavior, d6.c_2 widget) {
        this.revealWidget = widget;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        d6.c_2.e_2 revealInfo = this.revealWidget.getRevealInfo();
        // After the animation, c of the current reveal info is set to Float.MAX_VALUE and the info
        // set back.
        revealInfo.c = Float.MAX_VALUE;
        this.revealWidget.setRevealInfo(revealInfo);
    }
}
