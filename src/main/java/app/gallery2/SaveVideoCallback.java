/*
 * Ad callback that opens EROSaveVideoActivity for the entry at position in
 * VideoListFragment.videoPaths once the ad finishes. The index is read only when onAdFinished
 * runs, so it addresses the list as it is then, ad markers included.
 */
package app.gallery2;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROSaveVideoActivity;

import ui.ads.AdCallback;

public class SaveVideoCallback implements AdCallback {

    public final VideoListFragment.VideoAdapter adapter;
    public final int position;

    public SaveVideoCallback(VideoListFragment.VideoAdapter videoAdapter, int position) {
        this.adapter = videoAdapter;
        this.position = position;
    }

    @Override // ui.ads.AdCallback
    public void onAdFinished() {
        Intent intent = new Intent(this.adapter.fragment.activity, EROSaveVideoActivity.class);
        intent.putExtra("videoPath", VideoListFragment.videoPaths.get(position));
        this.adapter.fragment.startActivity(intent);
    }
}
