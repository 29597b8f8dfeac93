/*
 * Keeps the activity's tool title in step with the pager. When a page is selected, the title shows
 * the toolTitles entry at that page's position. The scroll callbacks do nothing.
 */
package app.editor.ui;

import androidx.viewpager.widget.ViewPager;

import com.garlevan.videomaker.Activity.EditImageActivity;

public class EditPagerListener implements ViewPager.OnPageChangeListener {

    public final EditImageActivity activity;

    public EditPagerListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // toolTitles needs one entry for each page, because a position past its end throws
        // ArrayIndexOutOfBoundsException.
        this.activity.toolTitleText.setText(this.activity.toolTitles[position]);
    }

}
