package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import app.ui.attrs.DisplayUtils;
import app.util.MathUtils;

/** Moves the tab indicator between two tabs with a linear interpolation. */
public class TabIndicatorInterpolator {

  /**
   * Returns the bounds (including some padding) of the tab indicator that will
   * underline the tab represented by {@code tabView}.
   */
  public static RectF tabRect(TabLayout tabLayout, View tabView) {
    if (tabView == null) {
      // Return an empty RectF if the tab view is not present in the Tab Layout
      return new RectF();
    }

    // The indicator is fitted to the content only when it is not full width and the view is a
    // TabView. Any other view gets its full bounds.
    if (!tabLayout.isTabIndicatorFullWidth() && tabView instanceof TabLayout.TabView) {
      TabLayout.TabView tabViewLabel = (TabLayout.TabView) tabView;

      int tabViewContentWidth = contentSize(tabViewLabel, true);
      int tabViewContentHeight = contentSize(tabViewLabel, false);

      // Content narrower than 24 dp is widened, so the indicator is never shorter than that.
      int minWidth = DisplayUtils.dpToPx(tabViewLabel.getContext(), 24);

      // If the content is too thin, pad to the minimum width.
      if (tabViewContentWidth < minWidth) {
        tabViewContentWidth = minWidth;
      }

      int tabViewLeft = tabViewLabel.getLeft();
      int tabViewRight = tabViewLabel.getRight();
      int tabCenter = (tabViewLeft + tabViewRight) / 2;
      int tabViewTop = tabViewLabel.getTop();
      int tabViewBottom = tabViewLabel.getBottom();
      int tabContentCenter = (tabViewTop + tabViewBottom) / 2;

      // The rectangle is centred on the tab. A tab spanning 100 to 300 with content 50 wide has
      // centre 200 and edges 175 and 225. Odd widths lose a pixel to integer division.
      int left = tabCenter - (tabViewContentWidth / 2);
      int top = tabContentCenter - (tabViewContentHeight / 2);
      int right = tabCenter + (tabViewContentWidth / 2);
      int bottom = tabContentCenter + (tabViewContentHeight / 2);

      return new RectF(left, top, right, bottom);
    }

    return new RectF(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
  }

  /** Width (or height) spanned by the tab's visible children: its text, icon or custom view. */
  public static int contentSize(ViewGroup tab, boolean width) {
    int start = Integer.MAX_VALUE;
    int end = 0;
    for (int i = 0; i < tab.getChildCount(); i++) {
      View child = tab.getChildAt(i);
      if (child.getVisibility() == View.VISIBLE) {
        start = Math.min(start, width ? child.getLeft() : child.getTop());
        end = Math.max(end, width ? child.getRight() : child.getBottom());
      }
    }
    return end > start ? end - start : 0;
  }

  public void setIndicatorBounds(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      Drawable tabIndicator) {

    RectF startRect = tabRect(tabLayout, startTitle);
    RectF endRect = tabRect(tabLayout, endTitle);

    // Only the horizontal edges move; top and bottom keep the drawable's current bounds. Edges are
    // truncated to int before interpolating.
    tabIndicator.setBounds(
        MathUtils.lerp((int) startRect.left, (int) endRect.left, fraction),
        tabIndicator.getBounds().top,
        MathUtils.lerp((int) startRect.right, (int) endRect.right, fraction),
        tabIndicator.getBounds().bottom);
  }
}
