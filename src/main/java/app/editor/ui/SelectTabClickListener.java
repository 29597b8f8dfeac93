/*
 * Switches the video selection screen to its first page on click and restyles the tab bar to
 * match.
 */
package app.editor.ui;

import android.view.View;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.SelectVideoActivity;

public final class SelectTabClickListener implements View.OnClickListener {
    public final SelectVideoActivity activity;

    public SelectTabClickListener(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.viewPager.setCurrentItem(0, true);
        activity.textVideo.setTextColor(activity.getResources().getColor(R.color.selectedTab));
        activity.textFolder.setTextColor(activity.getResources().getColor(R.color.gray));
        activity.viewVideo.setVisibility(View.VISIBLE);
        // The folder indicator is made INVISIBLE rather than GONE, so it keeps its space and the
        // tab bar layout does not shift.
        activity.viewFolder.setVisibility(View.INVISIBLE);
    }
}
