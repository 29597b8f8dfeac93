package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EditImageActivity;

/**
 * Switches the image editor to the tool tab at position.
 */
public class TabClickListener implements View.OnClickListener {
    public final EditImageActivity.ToolPanel outer;
    public final int position;

    @Override
    public void onClick(View view) {
        outer.activity.bottomBar.setVisibility(View.VISIBLE);
        outer.activity.topBar.setVisibility(View.GONE);
        EditImageActivity activity = outer.activity;
        // position indexes both toolTitles and the pager's pages, so the two must stay in the same
        // order.
        activity.toolTitleText.setText(activity.toolTitles[this.position]);
        this.outer.viewPager.setCurrentItem(this.position);
        this.outer.notifyDataSetChanged();
    }

    public TabClickListener(EditImageActivity.ToolPanel outer, int position) {
        this.outer = outer;
        this.position = position;
    }
}
