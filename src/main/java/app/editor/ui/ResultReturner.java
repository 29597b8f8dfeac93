package app.editor.ui;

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
        // -1 is RESULT_OK. The caller gets result=true only after the ad has closed.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    public final EROMusicTrimActivity activity;
}
