package app.ui.tabs;

import android.view.View;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * Lets the tab view update itself for the given view whenever that view is laid out while visible.
 */
public class TabLayoutChangeListener implements View.OnLayoutChangeListener {

  public final View view;
  public final TabLayout.TabView tab;

  public TabLayoutChangeListener(TabLayout.TabView tab, View view) {
    this.tab = tab;
    this.view = view;
  }

  @Override
  public void onLayoutChange(
      View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
      int oldBottom) {
    // Layout passes are ignored whenever the watched view is not VISIBLE, including when it is
    // INVISIBLE.
    if (this.view.getVisibility() == View.VISIBLE) {
      // Re-fits the tab's badge, if it has one, to the new bounds of the view it is anchored to.
      BadgeDrawable badge = this.tab.getTab() == null ? null : this.tab.getTab().getBadge();
      if (badge != null) {
        BadgeUtils.setBadgeDrawableBounds(badge, this.view, null);
      }
    }
  }
}
