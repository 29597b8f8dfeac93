package com.garlevan.videomaker.Activity;

import android.os.Bundle;

import base.BaseActivity;

/**
 * Opened by Exit in the home screen's back dialog: closes every screen of the app.
 */
public class EROExitActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
