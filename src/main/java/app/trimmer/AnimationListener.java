/*
 * Clears the seekbar's animation offset and redraws it when an animation ends. The other three
 * animation callbacks do nothing.
 */
package app.trimmer;

import android.animation.Animator;

import com.garlevan.videomaker.view.RangeSeekbar;

public class AnimationListener implements Animator.AnimatorListener {
    public final RangeSeekbar seekbar;

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Resetting to zero leaves the seekbar drawn at rest once the animation stops.
        seekbar.animatedOffset = 0.0f;
        seekbar.invalidate();
    }


    public AnimationListener(RangeSeekbar seekbar) {
        this.seekbar = seekbar;
    }


}
