/*
 * Switches VideoFolderFragment from its folder list to a grid of the clicked folder's videos.
 */
package app.gallery2;

import android.view.View;

import java.util.Objects;

public final class VideoFolderClickListener implements View.OnClickListener {
    public final VideoFolderFragment.FolderAdapter owner;

    public final int position;

    public VideoFolderClickListener(VideoFolderFragment.FolderAdapter folderAdapter, int i) {
        this.owner = folderAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        VideoFolderFragment.FolderAdapter folderAdapter = this.owner;
        int i = this.position;
        Objects.requireNonNull(folderAdapter);
        try {
            VideoFolderFragment videoFolderFragment = folderAdapter.fragment;
            // selectedFolder is set first because VideoEditClickListener later reads it to find
            // the folder the grid shows.
            videoFolderFragment.selectedFolder = i;
            videoFolderFragment.imageAdapter = videoFolderFragment.new VideoGridAdapter(i);
            videoFolderFragment.imageGrid.setAdapter(videoFolderFragment.imageAdapter);
            folderAdapter.fragment.folderList.setVisibility(View.GONE);
            folderAdapter.fragment.imageGrid.setVisibility(View.VISIBLE);
            folderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
