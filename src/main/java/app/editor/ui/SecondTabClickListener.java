/*
 * Switches the creations screen to page 1 with a smooth scroll. It colors the images label as
 * selected and the videos label gray, then shows viewImages and hides viewVideos while keeping its
 * space (INVISIBLE). FirstTabClickListener does the reverse.
 */
package app.editor.ui;

import android.view.View;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMyCreationActivity;

public final class SecondTabClickListener implements View.OnClickListener {
    public final EROMyCreationActivity activity;

    @Override
    public final void onClick(View v) {
        EROMyCreationActivity activity = this.activity;
        activity.viewPager.setCurrentItem(1, true);
        activity.textImages.setTextColor(activity.getResources().getColor(R.color.selectedTab));
        activity.textVideos.setTextColor(activity.getResources().getColor(R.color.gray));
        activity.viewImages.setVisibility(View.VISIBLE);
        activity.viewVideos.setVisibility(View.INVISIBLE);
    }

    public SecondTabClickListener(EROMyCreationActivity activity) {
        this.activity = activity;
    }
}
