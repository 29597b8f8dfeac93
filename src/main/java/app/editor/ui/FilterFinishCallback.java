/*
 * Ad callback that, once the ad ends, opens the video editor on the file at the filter activity's
 * outputPath and then finishes the filter screen.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import ui.ads.AdCallback;

public class FilterFinishCallback implements AdCallback {
    public final FilterRunnable filter;

    public FilterFinishCallback(FilterRunnable filter) {
        this.filter = filter;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(this.filter.activity, EROVideoEditorActivity.class);
        intent.putExtra("VideoPath", this.filter.activity.outputPath);
        this.filter.activity.startActivity(intent);
        this.filter.activity.finish();
    }
}
