/*
 * Handles a click on one saved-video row: if InterstitialAdManager reports an ad ready, it shows
 * the ad with a SaveVideoCallback for the same adapter and position and returns; otherwise it
 * starts the imported activity directly.
 */
package app.gallery2;

import android.content.Intent;
import android.view.View;

import com.garlevan.videomaker.Activity.EROSaveVideoActivity;

import ui.ads.InterstitialAdManager;

public final class SaveVideoClickListener implements View.OnClickListener {
    public final VideoListFragment.VideoAdapter adapter;
    public final int position;

    public SaveVideoClickListener(VideoListFragment.VideoAdapter videoAdapter, int position) {
        this.adapter = videoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (InterstitialAdManager.getInstance(this.adapter.fragment.activity).isAdReady()) {
            InterstitialAdManager.getInstance(this.adapter.fragment.activity).showAd(new SaveVideoCallback(this.adapter, this.position), this.adapter.fragment.activity);
            return;
        }
        Intent intent = new Intent(this.adapter.fragment.activity, EROSaveVideoActivity.class);
        // The position indexes the static VideoListFragment.videoPaths list as it is at click
        // time.
        intent.putExtra("videoPath", VideoListFragment.videoPaths.get(this.position));
        this.adapter.fragment.startActivity(intent);
    }
}
