/*
 * Ad callback that returns from the music trim screen with RESULT_OK and a boolean "result" extra
 * set to true, then finishes that screen.
 */
package app.editor.ui;

import android.app.Activity;
import android.content.Intent;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

import ui.ads.AdCallback;

public class ResultReturner implements AdCallback {

    public ResultReturner(EROMusicTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent();
        intent.putExtra("result", true);
        // The caller gets result=true only after the ad has closed.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    public final EROMusicTrimActivity activity;
}
