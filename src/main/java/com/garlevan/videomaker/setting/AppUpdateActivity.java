/*
 * Shows an update notice: initView renders the HTML in the "versionMessage" intent extra into the
 * description text and hands the update button to an UpdateClickListener built with this activity.
 * onCreate sets the layout first, because initView looks up its views in that layout.
 */
package com.garlevan.videomaker.setting;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import callbacks.UpdateClickListener;

import com.ero.magicvideo.videomaker.R;

import androidx.appcompat.app.AppCompatActivity;

public class AppUpdateActivity extends AppCompatActivity {

    private ScrollView scrollView;
    private LinearLayout cardViewDiscripton;
    private TextView updateDescription;
    private Button btnUpdate;

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        cardViewDiscripton = findViewById(R.id.card_view_discripton);
        updateDescription = findViewById(R.id.update_description);
        btnUpdate = findViewById(R.id.btn_update);

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24, and older
        // releases take the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateDescription.setText(Html.fromHtml(getIntent().getStringExtra("versionMessage"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            updateDescription.setText(Html.fromHtml(getIntent().getStringExtra("versionMessage")));
        }
        btnUpdate.setOnClickListener(new UpdateClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        initView();

    }
}
