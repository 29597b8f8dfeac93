/*
 * Shows a screen of promoted apps in one or two grids, using static lists held by EROHomeActivity.
 * The size of adAppInfos decides the layout: the first grid always gets topApps, and a second grid
 * with moreApps is shown only when that size exceeds six. Each cell shows the app's name, a
 * progress image and the app icon, all loaded through Glide. Tapping a cell hands the adapter and
 * the cell's position to PlayStoreLinkClickListener.
 */
package com.garlevan.videomaker.Activity;

import ui.ads.NativeAdManager;

import android.content.Context;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.ero.magicvideo.videomaker.R;

import video.editor.EditorHelper;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Objects;

import app.editor.ui.BackPressClickListener;
import app.editor.ui.PlayStoreLinkClickListener;

import load.LoadOptions;

import model.AppInfo;

public class EROMoreAppActivity extends BaseActivity {
    public ImageView backButton;
    public Context context;
    public LinearLayout extraLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_more_app);

        // This must come after setContentView, because banner_container and txtNoSpace are looked
        // up in the layout set just above.
        NativeAdManager.getInstance(this).populateNativeAd(this, findViewById(R.id.banner_container), findViewById(R.id.txtNoSpace));

        // The activity is kept here for the adapter's Glide calls, which load through the activity
        // rather than the adapter's application context.
        context = this;
        backButton = findViewById(R.id.imageBack);
        extraLayout = findViewById(R.id.layout);
        TextView title = findViewById(R.id.textTitle);

        // Apply gradient shader to the title text
        Shader gradient = EditorHelper.getInstance().createGradientShader(title);
        // Setting the shader on the paint draws the title's glyphs with the gradient instead of a
        // flat color.
        title.getPaint().setShader(gradient);

        // Back button click listener
        backButton.setOnClickListener(new BackPressClickListener(this));

        // With more than six items overall, a second grid shows moreApps under the first one.
        // Otherwise the extra layout is hidden and only topApps are shown.
        if (EROHomeActivity.adAppInfos.size() > 6) {
            extraLayout.setVisibility(View.VISIBLE);
            // setupGridView runs in both branches, so the first grid always shows topApps; only
            // the second grid depends on the count.
            EROMoreAppActivity.this.setupGridView();
            GridView gridView2 = findViewById(R.id.gridview2);

            MoreAppAdapter adapter2 = new MoreAppAdapter(getApplicationContext(), EROHomeActivity.moreApps);
            gridView2.setAdapter(adapter2);
        } else {
            extraLayout.setVisibility(View.GONE);
            setupGridView();
        }
    }

    // Setup GridView with the top items
    public void setupGridView() {
        GridView gridView = findViewById(R.id.gridview);

        MoreAppAdapter adapter = new MoreAppAdapter(getApplicationContext(), EROHomeActivity.topApps);
        gridView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of using the superclass back handling.
        finish();
    }
    // Adapter for displaying apps in the GridView
    public class MoreAppAdapter extends ArrayAdapter<AppInfo> {
        public List<AppInfo> appList;
        /** Starts the store page; the adapter's own context is the application's. */
        public final EROMoreAppActivity activity = EROMoreAppActivity.this;

        /**
         * The list is stored in appList and not passed to super, so ArrayAdapter's own item store
         * stays empty; getCount and getView read appList instead.
         */
        public MoreAppAdapter(Context context, List<AppInfo> objects) {
            super(context, R.layout.more_app_item);
            this.appList = objects;
        }

        /**
         * Holds the three views of an inflated row in the row's tag, so a reused row skips the
         * findViewById lookups.
         */
        public class ViewHolder {
            public TextView nameView;
            public ImageView iconView;
            public ImageView progressView;

            public ViewHolder() {
            }
        }

        @Override
        public int getCount() {
            // An empty appList gives an empty grid.
            return this.appList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // A null convertView means no row is available for reuse, so a new row is inflated and
            // its holder is attached with setTag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.more_app_item, parent, false);
                viewHolder.nameView = view.findViewById(R.id.tv_name);
                viewHolder.iconView = view.findViewById(R.id.iv_icon);
                viewHolder.progressView = view.findViewById(R.id.progress);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            try {
                // requireNonNull throws on a null entry, and the catch below logs it, so that row
                // keeps whatever it showed before.
                Objects.requireNonNull(appList.get(position));
                // Set the name, so a recycled row does not keep the previous item's text.
                viewHolder.nameView.setText(appList.get(position).name);
                // Load the progress drawable and the app icon
                Glide.with(EROMoreAppActivity.this.context).load(R.drawable.progree).into(viewHolder.progressView);
                Objects.requireNonNull(appList.get(position));
                Glide.with(EROMoreAppActivity.this.context).load(appList.get(position).icon).apply(LoadOptions.ICON_OPTIONS).into(viewHolder.iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Handle item click
                view.setOnClickListener(new PlayStoreLinkClickListener(this, position));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return view;
        }
    }
}
