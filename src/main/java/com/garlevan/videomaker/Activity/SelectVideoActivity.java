/*
 * Shows a two-page video picker: page 0 holds an AllVideosFragment and page 1 a
 * VideoFolderFragment. Both fragments receive the editVideo extra as their flag for opening the
 * chosen video in the editor. onCreate wires the header tabs and the pager, recolours the tab
 * labels and indicator bars on each page change, and empties the temporary video and audio
 * folders. Back handling depends on the current page and on which view the folder fragment is
 * showing. The adapter keeps the activity's videoFragment and folderFragment fields pointed at the
 * fragments the pager actually displays.
 */
package com.garlevan.videomaker.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import video.editor.EditorHelper;
import video.editor.StoragePaths;

import ui.ads.NativeAdManager;

import com.ero.magicvideo.videomaker.R;

import base.BaseActivity;

import java.io.File;

import app.editor.ui.SelectTabClickListener;
import app.editor.ui.TabSwitchListener;

import app.gallery2.VideoFolderFragment;
import app.gallery2.AllVideosFragment;

public class SelectVideoActivity extends BaseActivity {

    public TextView textVideo, textFolder, textTitle;
    public LinearLayout layoutVideo, layoutFolder;
    public ImageView imageBack;
    public ViewPager viewPager;
    public View viewVideo, viewFolder;
    public static Activity activityInstance;
    public AllVideosFragment videoFragment;
    public VideoFolderFragment folderFragment;
    /**
     * Read from the intent in onCreate before the adapter is built, because the adapter copies it
     * into both fragments.
     */
    public boolean editVideo = false;

    @Override
    public void onBackPressed() {
        // On the folder page, back first closes an open image grid and returns to the folder list.
        // Only when the list is showing does it finish the activity held by the folder fragment.
        if (viewPager.getCurrentItem() == 1) {
            if (folderFragment.imageGrid.getVisibility() == View.VISIBLE) {
                folderFragment.imageGrid.setVisibility(View.GONE);
                folderFragment.folderList.setVisibility(View.VISIBLE);
            } else {
                folderFragment.activity.finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_select_video);
        activityInstance = SelectVideoActivity.this;
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.getPaint().setShader(EditorHelper.getInstance().createGradientShader(textTitle));
        editVideo = getIntent().getBooleanExtra("editVideo", false);
        layoutVideo = (LinearLayout) findViewById(R.id.layoutVideo);
        layoutFolder = (LinearLayout) findViewById(R.id.layoutFolder);
        imageBack = (ImageView) findViewById(R.id.imageBack);
        textVideo = (TextView) findViewById(R.id.textVideo);
        textFolder = (TextView) findViewById(R.id.textFolder);
        viewVideo = findViewById(R.id.viewVideo);
        viewFolder = findViewById(R.id.viewFolder);
        // Page 0 is shown at start, so only the video tab's indicator is visible.
        viewFolder.setVisibility(View.INVISIBLE);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow plays a bounce and then runs the same back handling as the system
                // key.
                EditorHelper.getInstance().bounceView(view);
                onBackPressed();
            }
        });
        layoutVideo.setOnClickListener(new SelectTabClickListener(SelectVideoActivity.this));
        layoutFolder.setOnClickListener(new TabSwitchListener(SelectVideoActivity.this));

        viewPager.setCurrentItem(0);


        // The second argument sets the page count. getItem has pages only for positions 0 and 1.
        SelectPagerAdapter selectPagerAdapter = new SelectPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(selectPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets the selectedTab colour and a visible bar. The other tab
                // turns grey, and its bar is hidden but keeps its space.
                switch (position) {
                    case 0:
                        viewPager.setCurrentItem(0, true);
                        textVideo.setTextColor(getResources().getColor(R.color.selectedTab));
                        textFolder.setTextColor(getResources().getColor(R.color.gray));
                        viewVideo.setVisibility(View.VISIBLE);
                        viewFolder.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1, true);
                        textFolder.setTextColor(getResources().getColor(R.color.selectedTab));
                        textVideo.setTextColor(getResources().getColor(R.color.gray));
                        viewFolder.setVisibility(View.VISIBLE);
                        viewVideo.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Empty the temporary folders, or create them if missing
        File file = StoragePaths.tempVideoDir;
        // Only direct entries are deleted. File.delete fails on a non-empty subfolder, so such a
        // folder stays. listFiles returns null when the folder cannot be listed, and the null
        // check then skips deletion.
        if (file.exists()) {
            File[] list = file.listFiles();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    list[i].delete();
                }
            }

        } else {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();

        }
        // The audio folder is cleared or created the same way as the video folder above.
        File file2 = StoragePaths.tempAudioDir;
        if (file2.exists()) {
            File[] list = file2.listFiles();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    list[i].delete();
                }
            }

        } else {
            file2.mkdirs();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner request runs on every resume, not only when the screen is created.
        NativeAdManager.getInstance(SelectVideoActivity.this).showBannerAd(
                SelectVideoActivity.this,
                (LinearLayout) findViewById(R.id.banner_container),
                (TextView) findViewById(R.id.txtNoSpace));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed screen is no longer published, so its views can be freed.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    public class SelectPagerAdapter extends FragmentStatePagerAdapter {

        public int count;

        /**
         * Builds both fragments once and copies editVideo into them. getItem hands out these same
         * instances.
         */
        public SelectPagerAdapter(FragmentManager fm, int children) {
            super(fm);
            folderFragment = new VideoFolderFragment();
            folderFragment.openInEditor = editVideo;

            videoFragment = new AllVideosFragment();
            videoFragment.editorMode = editVideo;
            count = children;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 yield null, so count must not exceed 2.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = videoFragment;
                    break;
                case 1:
                    fragment = folderFragment;
                    break;
            }
            return fragment;
        }

        /**
         * After the activity is recreated, the pager shows the fragments it restored instead of
         * the ones built above, so the fields and flags follow the fragments it shows.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof VideoFolderFragment) {
                folderFragment = (VideoFolderFragment) fragment;
                folderFragment.openInEditor = editVideo;
            } else if (fragment instanceof AllVideosFragment) {
                videoFragment = (AllVideosFragment) fragment;
                videoFragment.editorMode = editVideo;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return count;
        }
    }

}
