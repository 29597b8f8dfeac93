/*
 * Click handler built for one AllVideosFragment row index. It reads the fragment's editorMode and
 * videoPaths at click time, not when it is created.
 */
package app.gallery2;

import android.content.Intent;
import android.view.View;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import ui.ads.InterstitialAdManager;

/**
 * Opens a video from AllVideosFragment in the editor or the trimmer, depending on editorMode.
 */
public final class VideoEditorClickListener implements View.OnClickListener {
    public final AllVideosFragment.VideoAdapter owner;

    public final int position;

    public VideoEditorClickListener(AllVideosFragment.VideoAdapter videoAdapter, int position) {
        this.owner = videoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AllVideosFragment.VideoAdapter videoAdapter = this.owner;
        int position = this.position;
        // An available interstitial takes over: OpenVideoCallback gets the adapter and position,
        // and this method returns without starting anything.
        if (InterstitialAdManager.getInstance(videoAdapter.fragment.activity).isAdReady()) {
            InterstitialAdManager.getInstance(videoAdapter.fragment.activity).showAd(new OpenVideoCallback(videoAdapter, position), videoAdapter.fragment.activity);
            return;
        }
        Intent intent;
        if (videoAdapter.fragment.editorMode) {
            intent = new Intent(videoAdapter.fragment.context, EROVideoEditorActivity.class);
        } else {
            intent = new Intent(videoAdapter.fragment.context, VideoTrimmerActivity.class);
        }
        // The chosen activity gets the path under the VideoPath key and is started from the
        // fragment's context.
        intent.putExtra("VideoPath", videoAdapter.fragment.videoPaths.get(position));
        videoAdapter.fragment.context.startActivity(intent);
    }
}
