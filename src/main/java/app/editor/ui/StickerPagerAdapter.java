/*
 * Pages the image editor's sticker picker: there are 13 pages, and each is a 4-column grid of one
 * StickerCatalog page. instantiateItem inflates a fresh page, binds a StickerAdapter for its
 * position and adds the page to the container. The page view itself is the key object, which
 * isViewFromObject compares and destroyItem removes.
 */
package app.editor.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.editor.panels.StickerAdapter;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EditImageActivity;

import stickers.StickerCatalog;

public class StickerPagerAdapter extends PagerAdapter {
    public final EditImageActivity activity;

    public StickerPagerAdapter(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // This count must match cases 0 to 12 in instantiateItem; a larger count would produce
        // pages whose grid has no adapter.
        return 13;
    }

    @Override
    public boolean isViewFromObject (View view, Object object) {

        // instantiateItem returns the page view itself as the key, so a page matches only its own
        // view.
        return view.equals(object);
    }
    @Override
    public Object instantiateItem (ViewGroup container, int position) {

        RecyclerView recyclerView;

        // The page is inflated without a parent, so attachment happens through addView below, and
        // the XML root's layout params are not applied.
        View sticker = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.sticker_items, null, false);
        recyclerView = sticker.findViewById(R.id.rv);
        StickerAdapter adapter = null;
        recyclerView.setHasFixedSize(true);
        // Gives four columns per row; setHasFixedSize tells RecyclerView that item changes do not
        // resize the list.
        recyclerView.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 4));


        // Each position selects the matching catalog page and passes position and the activity to
        // the adapter; for example, position 3 binds fourthPageStickers. A position outside 0 to
        // 12 leaves the grid without an adapter.
        switch (position) {

            case 0:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.firstPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;
            case 1:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.secondPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;

            case 2:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.thirdPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;
            case 3:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.fourthPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);

                break;
            case 4:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.fifthPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;
            case 5:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.sixthPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;
            case 6:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.seventhPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;
            case 7:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.eighthPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;
            case 8:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.ninthPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;
            case 9:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.tenthPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;
            case 10:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.eleventhPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;
            case 11:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.twelfthPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;

            case 12:
                adapter = new StickerAdapter(activity.getApplicationContext(), StickerCatalog.thirteenthPageStickers(), position, activity);
                recyclerView.setAdapter(adapter);
                break;

        }


        // PagerAdapter expects the page to be in the container before instantiateItem returns it.
        container.addView(sticker);

        return sticker;
    }
    /**
     * This is the View-typed overload, so the container is cast to ViewPager; object is the page
     * view returned by instantiateItem.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager)container).removeView((View)object);

    }
}
