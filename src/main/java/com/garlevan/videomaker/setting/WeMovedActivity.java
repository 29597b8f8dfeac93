/*
 * Shows a screen whose text comes from the "movedDescription" intent extra, rendered as HTML, with
 * one button whose clicks go to a WeMovedClickListener built from this activity. onCreate inflates
 * the layout first and then calls initView, which looks up the views, fills in the text and
 * attaches the listener.
 */
package com.garlevan.videomaker.setting;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import listener.WeMovedClickListener;

import com.ero.magicvideo.videomaker.R;

import base.BaseActivity;

public class WeMovedActivity extends BaseActivity {
    private Button btnMoved;
    private LinearLayout cardViewDiscripton;
    private TextView movedDescription;
    private ScrollView scrollView;

    /**
     * This must run after setContentView, because before the layout is inflated findViewById finds
     * none of these views.
     */
    private void initView() {
        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        this.cardViewDiscripton = (LinearLayout) findViewById(R.id.card_view_discripton);
        this.movedDescription = (TextView) findViewById(R.id.moved_description);
        this.btnMoved = (Button) findViewById(R.id.btn_moved);
        // API 24 and later use the two-argument fromHtml in legacy mode; older releases only offer
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.movedDescription.setText(Html.fromHtml(getIntent().getStringExtra("movedDescription"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            this.movedDescription.setText(Html.fromHtml(getIntent().getStringExtra("movedDescription")));
        }
        this.btnMoved.setOnClickListener(new WeMovedClickListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_we_moved);
        initView();
    }
}
