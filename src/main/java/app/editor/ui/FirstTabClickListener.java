/*
 * Switches the creations screen to page 0 with a smooth scroll. It colors the videos label as
 * selected and the images label gray, then shows viewVideos and hides viewImages while keeping its
 * space (INVISIBLE). SecondTabClickListener does the same for page 1.
 */
package app.editor.ui;

import android.view.View;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMyCreationActivity;

public final class FirstTabClickListener implements View.OnClickListener {
    public final EROMyCreationActivity activity;

    @Override
    public final void onClick(View v) {
        EROMyCreationActivity activity = this.activity;
        activity.viewPager.setCurrentItem(0, true);
        activity.textVideos.setTextColor(activity.getResources().getColor(R.color.selectedTab));
        activity.textImages.setTextColor(activity.getResources().getColor(R.color.gray));
        activity.viewVideos.setVisibility(View.VISIBLE);
        activity.viewImages.setVisibility(View.INVISIBLE);
    }

    public FirstTabClickListener(EROMyCreationActivity activity) {
        this.activity = activity;
    }
}
