/*
 * Slides the tab indicator with its two edges on different sine curves, so it stretches and then
 * shrinks as it moves. Whichever edge faces the target tab uses an ease-out sine and the other
 * edge an ease-in sine. The direction is judged by whether the start tab lies further left than
 * the end tab.
 */
package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.util.MathUtils;

public class SineTabIndicatorInterpolator extends TabIndicatorInterpolator {

  @Override
  public void setIndicatorBounds(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      Drawable tabIndicator) {

    RectF startRect = tabRect(tabLayout, startTitle);
    RectF endRect = tabRect(tabLayout, endTitle);
    boolean isMovingRight = startRect.left < endRect.left;

    float leftFraction;
    float rightFraction;
    if (isMovingRight) {
      leftFraction = easeInSine(fraction);
      // At fraction 0.5 the leading edge is sin(pi/4), about 0.71 of the way across, while the
      // trailing edge is 1 minus cos(pi/4), about 0.29.
      rightFraction = (float) Math.sin((fraction * Math.PI) / 2);
    } else {
      leftFraction = (float) Math.sin((fraction * Math.PI) / 2);

      rightFraction = easeInSine(fraction);
    }
    tabIndicator.setBounds(
        MathUtils.lerp((int) startRect.left, (int) endRect.left, leftFraction),
        tabIndicator.getBounds().top,
        MathUtils.lerp((int) startRect.right, (int) endRect.right, rightFraction),
        tabIndicator.getBounds().bottom);
  }

  public static float easeInSine(float time) {
    // Maps 0 to 0 and 1 to 1, rising slowly at first.
    return (float) (1 - Math.cos((time * Math.PI) / 2));
  }
}
