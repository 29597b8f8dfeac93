/*
 * Lists the user's saved work on two swipeable tabs, videos first and images second, inside a
 * ViewPager. onCreate binds the views, wires the back button and the two tab headers, then
 * installs a TabPagerAdapter that builds the two fragments and keeps them in this activity's
 * fields. Each time a page becomes selected, onPageSelected recolours the two tab labels and swaps
 * which underline view is visible. The header therefore follows the page whether the user swiped
 * or a tab listener changed it.
 */
package com.garlevan.videomaker.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import video.editor.EditorHelper;

import com.ero.magicvideo.videomaker.R;

import app.editor.ui.SecondTabClickListener;
import app.editor.ui.FirstTabClickListener;

import app.gallery2.VideoListFragment;
import app.gallery2.ImageGalleryFragment;

public class EROMyCreationActivity extends AppCompatActivity {
    public TextView textTitle;
    public LinearLayout layoutVideos, layoutImages;
    public ImageView imageBack;
    public TextView textVideos, textImages;
    public View viewVideos, viewImages;
    public ViewPager viewPager;
    /**
     * Set by the TabPagerAdapter constructor rather than by onCreate, so both fragment fields stay
     * null until the adapter has been built.
     */
    public VideoListFragment videoFragment;
    public ImageGalleryFragment imageFragment ;

    @Override
    public void onBackPressed() {
        // Back only closes this screen; there is no selection or edit state to keep.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_creation);

        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.getPaint().setShader(EditorHelper.getInstance().createGradientShader(textTitle));

        layoutVideos = (LinearLayout) findViewById(R.id.layoutVideos);
        layoutImages = (LinearLayout) findViewById(R.id.layoutImages);

        imageBack = (ImageView) findViewById(R.id.imageBack);

        textVideos = (TextView) findViewById(R.id.textVideos);
        textImages = (TextView) findViewById(R.id.textImages);

        viewVideos = findViewById(R.id.viewVideos);
        viewImages = findViewById(R.id.viewImages);
        // Only the videos underline starts visible, because page 0, the video list, is the first
        // page shown.
        viewImages.setVisibility(View.INVISIBLE);

        viewPager = (ViewPager) findViewById(R.id.viewPager);


        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounce animation starts first, then the screen closes through the same path
                // as the system back key.
                EditorHelper.getInstance().bounceView(v);
                onBackPressed();
            }
        });


        // Each header gets a listener constructed with this activity; page changes those listeners
        // cause still reach onPageSelected below.
        layoutVideos.setOnClickListener(new FirstTabClickListener(this));

        layoutImages.setOnClickListener(new SecondTabClickListener(this));

        viewPager.setCurrentItem(0);
        // The count of 2 matches the two cases in getItem. Raising it without adding a case would
        // make getItem return null for the new page.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),2);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each case sets its own label to the selected colour, greys the other label, and
                // shows only its own underline. A position other than 0 or 1 changes nothing.
                switch (position){
                    case 0 :
                        viewPager.setCurrentItem(0, true);
                        textVideos.setTextColor(getResources().getColor(R.color.selectedTab));
                        textImages.setTextColor(getResources().getColor(R.color.gray));
                        viewVideos.setVisibility(View.VISIBLE);
                        viewImages.setVisibility(View.INVISIBLE);
                        break;

                    case 1 :
                        viewPager.setCurrentItem(1, true);
                        textImages.setTextColor(getResources().getColor(R.color.selectedTab));
                        textVideos.setTextColor(getResources().getColor(R.color.gray));
                        viewImages.setVisibility(View.VISIBLE);
                        viewVideos.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Inner (non-static) class, so it can write the outer activity's fragment fields.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public int pageCount ;
        public TabPagerAdapter(FragmentManager fm, int pageCount) {

            super(fm);
            // Both fragments are created once, when the adapter is built, so getItem returns the
            // same two instances on every call.
            imageFragment = new ImageGalleryFragment();
            videoFragment = new VideoListFragment();
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return videoFragment;
                case 1:
                    return imageFragment ;

            }
            // Reached for any position other than 0 or 1.
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
