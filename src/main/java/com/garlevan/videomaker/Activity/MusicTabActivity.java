/*
 * Loads the device's music through a cursor loader, turns it into the first, "Offline" entry of
 * EditorHelper's shared musicCategories list, and then shows one pager tab per category. onCreate
 * reads the intent extras into static fields, may restore today's saved song response into
 * EditorHelper, and starts loader 0. The loader's finished cursor goes to loadSongs, which builds
 * the song list, adds the Offline category and only then calls setupTabs. CategoryPagerAdapter
 * reads musicCategories on every call, so the tabs show whatever that shared list holds when the
 * pager asks for it.
 */
package com.garlevan.videomaker.Activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import video.editor.EditorHelper;

import com.ero.magicvideo.videomaker.R;
import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import app.editor.ui.MusicTabBackListener;

import app.gallery2.MusicTabFragment;

import models.LocalSong;
import models.SongLibrary;

/**
 * Lists the device's music through a cursor loader, puts it first in EditorHelper's musicCategories
 * as an "Offline" category, and shows one tab per category.
 */
public class MusicTabActivity extends BaseActivity implements LoaderManager.LoaderCallbacks {

    public ViewPager viewPager;
    public Context context;
    public TabLayout tabLayout;
    /**
     * Replaced by every loadSongs call. It holds only .mp3 or .MP3 files whose path does not
     * contain temp.mp3.
     */
    public ArrayList<LocalSong> songs = new ArrayList<>();
    public TextView textTitle;
    public ImageView imageBack;
    public CategoryPagerAdapter adapter;

    /**
     * Set to the current instance in onCreate and not cleared in this class. setupTabs passes it
     * to the adapter.
     */
    public static Activity activityInstance;
    /**
     * Filled from the VideoPath extra. It becomes null, not empty, when the extra is absent.
     */
    public static String videoPath = "";
    public static boolean isFromGif = false;

    /**
     * Called from onLoadFinished with the loader's cursor. Each row is read inside its own try, so
     * a row with a missing path or an unparsable duration is skipped and the other rows still
     * load. On an empty cursor the first read throws inside that try and the loop ends, so an
     * Offline category with no songs is still added. A null cursor fails at moveToFirst, lands in
     * the outer catch, and no tabs are set up.
     */
    public void loadSongs(Cursor cursor) {

        songs = new ArrayList<>();
        try {

            cursor.moveToFirst();
            do {
                try {
                    // Only the exact endings .mp3 and .MP3 pass, so a row ending in .Mp3 is left
                    // out even though the loader returned it.
                    if (cursor.getString(cursor.
                            getColumnIndex(MediaStore.Audio.Media.DATA)).endsWith(".mp3")
                            || cursor.getString(cursor.
                            getColumnIndex(MediaStore.Audio.Media.DATA)).endsWith(".MP3")) {
                        LocalSong localSong = new LocalSong();
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Audio.Media.DATA));
                        File f = new File(path);
                        localSong.path = "" + path;

                        String duration;
                        // DURATION is in milliseconds. A null value makes parseInt throw, and the
                        // row is dropped by the inner catch.
                        int time = Integer.parseInt(
                                cursor.getString(
                                        cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                                )
                        );
                        duration = formatDuration(time);
                        localSong.duration = duration;


                        f.getName();


                        int size = (int) f.length();
                        localSong.size = size;

                        // Paths that contain temp.mp3 anywhere are kept out of the list.
                        if (!localSong.path.contains("temp.mp3")) {

                            songs.add(localSong);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());

            // Put the device's own songs first, as the "Offline" category
            if (EditorHelper.getInstance().musicCategories.size() > 0) {
                // If the list already starts with Offline from an earlier load, it is left
                // unchanged, so a later load adds no duplicate tab. In that case the newly read
                // songs are not copied into the existing category.
                if (!EditorHelper.getInstance().musicCategories.get(0).getName().equalsIgnoreCase("Offline")) {
                    // Each LocalSong is copied field by field into a SongEntry, the type the
                    // categories hold.
                    ArrayList<SongLibrary.SongCategory.SongEntry> list = new ArrayList<>();
                    for (LocalSong song : songs) {
                        SongLibrary.SongCategory.SongEntry song2 = new SongLibrary.SongCategory.SongEntry();
                        song2.setPath(song.path);
                        song2.setDuration(song.duration);
                        song2.setSize(song.size);
                        list.add(song2);
                    }

                    SongLibrary.SongCategory offlineCategory = new SongLibrary.SongCategory();
                    offlineCategory.setName("Offline");
                    offlineCategory.setSongs(list);
                    // Inserting at index 0 shifts every existing category one place right, so the
                    // Offline tab comes first.
                    EditorHelper.getInstance().musicCategories.add(0, offlineCategory);
                }
            } else {
                // With no categories yet, "Offline" becomes the only category.
                ArrayList<SongLibrary.SongCategory.SongEntry> list = new ArrayList<>();
                for (LocalSong song : songs) {
                    SongLibrary.SongCategory.SongEntry song2 = new SongLibrary.SongCategory.SongEntry();
                    song2.setPath(song.path);
                    song2.setDuration(song.duration);
                    song2.setSize(song.size);
                    list.add(song2);
                }

                SongLibrary.SongCategory offlineCategory = new SongLibrary.SongCategory();
                offlineCategory.setName("Offline");
                offlineCategory.setSongs(list);
                EditorHelper.getInstance().musicCategories.add(0, offlineCategory);
            }

            // This runs only after musicCategories is final, because the adapter takes its page count
            // and titles from musicCategories.
            setupTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a new adapter on each call. Each tab gets a custom view whose title comes from
     * musicCategories.get(i), so the tab count must equal musicCategories.size().
     */
    public final void setupTabs() {

        // Each call replaces the pager's adapter, and the tabs are then rebuilt from scratch.
        adapter = new CategoryPagerAdapter(getSupportFragmentManager(), activityInstance);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below runs
        // musicCategories.size() times.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customTabView = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            TextView title = (TextView) customTabView.findViewById(R.id.textCategoryName);
            title.setText(new StringBuilder("").append(EditorHelper.getInstance().musicCategories.get(i).getName()).toString());
            customTabView.findViewById(R.id.viewSelect);
            tab.setCustomView(customTabView);
        }
        // Tab 0 is already selected before the listener below exists, so no selection event
        // reaches it and tab 0 is highlighted here by hand.
        adapter.highlightTab(tabLayout, 0);
        // This replaces any listener left from an earlier setupTabs call. The newly selected tab
        // is coloured and the tab being left is greyed.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.highlightTab(tabLayout, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                adapter.unhighlightTab(tabLayout, tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_music_tab);
        context = MusicTabActivity.this;
        activityInstance = MusicTabActivity.this;
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.getPaint().setShader(EditorHelper.getInstance().createGradientShader(textTitle));
        imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new MusicTabBackListener(MusicTabActivity.this));
        // A missing isFromGIF extra gives false.
        isFromGif = getIntent().getBooleanExtra("isFromGIF", false);
        videoPath = getIntent().getStringExtra("VideoPath");
        // The saved song response is restored only when the network is available and the saved
        // date string equals today's. Otherwise EditorHelper keeps whatever response it already
        // had.
        if (EditorHelper.getInstance().isNetworkAvailable(context)) {

            // Reuse the song list that was saved today
            if (EditorHelper.getInstance().getSavedSongDate(MusicTabActivity.this) != null) {
                String saveDate = EditorHelper.getInstance().getSavedSongDate(MusicTabActivity.this);
                String toDay = EditorHelper.getInstance().getTodayDate();

                if (saveDate.equals(toDay)) {
                    String songRes = EditorHelper.getInstance().getSavedSongResponse(MusicTabActivity.this);
                    EditorHelper.getInstance().setSongResponse(songRes);
                }
            }
        }

        // Loader 0 sends its cursor to onLoadFinished, which is what calls loadSongs and, through
        // it, setupTabs.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Turns milliseconds into m:ss-style text. Hours appear only when at least one full hour is
     * present.
     */
    public final String formatDuration(int duration) {

        // Zero, negative, or day-long values give 00:00 instead of a formatted time.
        if (duration <= 0 || duration >= DateUtils.DAY_IN_MILLIS) {
            return "00:00";
        }
        int durationInSecond = duration / 1000;
        int second = durationInSecond % 60;
        int minute = (durationInSecond / 60) % 60;
        // Hours are not wrapped, but the day check above keeps them at 23 or less.
        int hour = durationInSecond / (60 * 60);

        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.getDefault());

        if (hour > 0) {
            // For example, 3725000 ms is 3725 s, which gives second 5, minute 2 and hour 1, so the
            // result is 1:02:05. By contrast, 95000 ms takes the branch below and gives 01:35.
            return formatter.format("%d:%02d:%02d", hour, minute, second).toString();
        } else {
            return formatter.format("%02d:%02d", minute, second).toString();
        }
    }



    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // A null projection returns every column. Only rows flagged as music are selected, and
        // they are ordered by DATE_ADDED ascending.
        CursorLoader cursorLoader = new CursorLoader(
                context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                MediaStore.Audio.Media.DATE_ADDED);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        Cursor cursor = (Cursor) o;
        loadSongs(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {


    }

    /**
     * The page count and titles are read live from EditorHelper.musicCategories each time the pager asks
     * for them.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm, Activity activity) {
            super(fm);
        }

        @Override
        public int getCount() {
            return EditorHelper.getInstance().musicCategories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return EditorHelper.getInstance().musicCategories.get(position).getName();
        }

        /**
         * Each page fragment gets its index into musicCategories and that category's name.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new MusicTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("categoryTitle", EditorHelper.getInstance().musicCategories.get(position).getName());
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Colours the tab title with colorPrimary and shows its selection bar. The tab must carry
         * the custom view that setupTabs gave it; otherwise getCustomView returns null and this
         * throws.
         */
        public void highlightTab(TabLayout tabLayout, int position) {

            TabLayout.Tab tab = tabLayout.getTabAt(position);
            View view = tab.getCustomView();

            TextView textCategoryName = (TextView) view.findViewById(R.id.textCategoryName);
            textCategoryName.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            View view_select = view.findViewById(R.id.viewSelect);
            view_select.setVisibility(View.VISIBLE);

        }

        /**
         * Reverses highlightTab: the title turns grey and the bar becomes invisible but keeps its
         * space in the layout.
         */
        public void unhighlightTab(TabLayout tabLayout, int position) {

            TabLayout.Tab tab = tabLayout.getTabAt(position);
            View view = tab.getCustomView();

            TextView textCategoryName = (TextView) view.findViewById(R.id.textCategoryName);
            textCategoryName.setTextColor(context.getResources().getColor(R.color.gray));

            View view_select = view.findViewById(R.id.viewSelect);
            view_select.setVisibility(View.INVISIBLE);

        }

    }
}
