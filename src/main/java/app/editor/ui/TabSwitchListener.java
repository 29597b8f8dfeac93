/*
 * Moves the picker to its second page, index 1, with a smooth scroll, and restyles the tabs to
 * match. The folder label takes the selected color and its indicator shows, while the video label
 * turns gray and its indicator is hidden but keeps its space.
 */
package app.editor.ui;

import android.view.View;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.SelectVideoActivity;

public final class TabSwitchListener implements View.OnClickListener {

    public final SelectVideoActivity activity;

    public TabSwitchListener(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SelectVideoActivity activity = this.activity;
        activity.viewPager.setCurrentItem(1, true);
        activity.textFolder.setTextColor(activity.getResources().getColor(R.color.selectedTab));
        activity.textVideo.setTextColor(activity.getResources().getColor(R.color.gray));
        activity.viewFolder.setVisibility(View.VISIBLE);
        activity.viewVideo.setVisibility(View.INVISIBLE);
    }
}
