/*
 * Opens a video from the folder currently selected in VideoFolderFragment, in
 * EROVideoEditorActivity or in VideoTrimmerActivity as openInEditor decides.
 */
package app.gallery2;

import android.content.Intent;
import android.view.View;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import ui.ads.InterstitialAdManager;

public final class VideoEditClickListener implements View.OnClickListener {
    public final VideoFolderFragment.VideoGridAdapter owner;

    public final int position;

    public VideoEditClickListener(VideoFolderFragment.VideoGridAdapter videoGridAdapter, int i) {
        this.owner = videoGridAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        VideoFolderFragment.VideoGridAdapter videoGridAdapter = this.owner;
        int i = this.position;
        // When an interstitial is ready, VideoOpenAction is handed to showAd with the same adapter
        // and index, and nothing else happens here.
        if (InterstitialAdManager.getInstance(videoGridAdapter.fragment.activity).isAdReady()) {
            InterstitialAdManager.getInstance(videoGridAdapter.fragment.activity).showAd(new VideoOpenAction(videoGridAdapter, i), videoGridAdapter.fragment.activity);
            return;
        }
        Intent intent;
        if (videoGridAdapter.fragment.openInEditor) {
            intent = new Intent(videoGridAdapter.fragment.activity, EROVideoEditorActivity.class);
        } else {
            intent = new Intent(videoGridAdapter.fragment.activity, VideoTrimmerActivity.class);
        }
        VideoFolderFragment videoFolderFragment = videoGridAdapter.fragment;
        // The path comes from the images at position in the folder at selectedFolder.
        // VideoFolderClickListener sets selectedFolder before it builds the grid adapter, so the
        // index refers to that folder's images.
        intent.putExtra("VideoPath", videoFolderFragment.folders.get(videoFolderFragment.selectedFolder).images.get(i).imagePath);
        videoGridAdapter.fragment.context.startActivity(intent);
    }
}
