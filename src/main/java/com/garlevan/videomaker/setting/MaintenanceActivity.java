/*
 * Shows a maintenance notice: initView renders the HTML in the "maintainceMessage" intent extra
 * into the description text and hands the contact button to a ContactClickListener built with this
 * activity. onCreate sets the layout before initView, because the view lookups in initView need
 * it.
 */
package com.garlevan.videomaker.setting;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import callbacks.ContactClickListener;

import com.ero.magicvideo.videomaker.R;

import androidx.appcompat.app.AppCompatActivity;

public class MaintenanceActivity extends AppCompatActivity {

    private ScrollView scrollView;
    private LinearLayout cardViewDiscripton;
    private TextView maintenanceDescription;
    private Button btnContact;

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        cardViewDiscripton = findViewById(R.id.card_view_discripton);
        maintenanceDescription = findViewById(R.id.maintenance_description);
        btnContact = findViewById(R.id.btn_contact);

        // FROM_HTML_MODE_LEGACY needs API 24, and below that the one-argument fromHtml is used,
        // which parses the same legacy way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maintenanceDescription.setText(Html.fromHtml(getIntent().getStringExtra("maintainceMessage"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            maintenanceDescription.setText(Html.fromHtml(getIntent().getStringExtra("maintainceMessage")));
        }
        btnContact.setOnClickListener(new ContactClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        initView();

    }
}
