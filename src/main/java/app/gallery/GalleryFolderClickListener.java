/*
 * Opens one media bucket. On a thumbnail tap it swaps the activity from its folder view to its
 * photo view, queries the images of that bucket, and refills the activity's shared photoList
 * before the photo adapter redraws. loadInBackground() is called directly, so the query runs on
 * the calling thread, not on a loader thread.
 */
package app.gallery;

import android.database.Cursor;
import android.view.View;

import androidx.loader.content.CursorLoader;

import com.garlevan.videomaker.Activity.EROGalleryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.editor.ui.GalleryPickListener;
import app.ui.attrs.DisplayUtils;
import model.FrameItem;
import model.MediaBucket;
import video.editor.EditorHelper;

public final class GalleryFolderClickListener implements View.OnClickListener {
    public final GalleryFolderAdapter adapter;

    public final int position;

    public GalleryFolderClickListener(GalleryFolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        GalleryFolderAdapter.FolderListener listener = adapter.listener;
        MediaBucket bucket = adapter.folders.get(position);
        EROGalleryActivity activity = ((GalleryPickListener) listener).activity;
        activity.titleText.setText(bucket.name);
        activity.photoLayout.setVisibility(View.VISIBLE);
        activity.folderLayout.setVisibility(View.GONE);
        // Clearing first makes the new bucket's photos replace the previous ones. photos is the
        // same list object.
        activity.photoList.clear();
        List<FrameItem> photos = activity.photoList;
        String bucketId = bucket.bucketId;
        // Rows are collected here and appended to photoList in a single addAll after the cursor is
        // closed.
        ArrayList<FrameItem> list = new ArrayList<>();
        // Load the images of the chosen bucket, newest first, skipping GIFs.
        Cursor cursor = new CursorLoader(activity, DisplayUtils.getContentUri(), DisplayUtils.getProjection(), "media_type=1 AND bucket_id like?",
                new String[]{bucketId}, "date_added".concat(" ").concat("DESC")).loadInBackground();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // This is a substring test, so a path containing ".gif" anywhere, even in a folder
                // name, is skipped too.
                if (!cursor.getString(cursor.getColumnIndexOrThrow("_data")).contains(".gif")) {
                    FrameItem frameItem = new FrameItem();
                    frameItem.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    cursor.getString(cursor.getColumnIndexOrThrow("date_added"));
                    list.add(frameItem);
                }
            }
        }
        // The cursor is closed whether or not it had rows. A null cursor leaves the photo list
        // empty.
        if (cursor != null) {
            cursor.close();
        }
        photos.addAll(list);
        for (FrameItem frameItem : activity.photoList) {
            boolean selected = false;
            for (int i = 0; i < EditorHelper.selectedPaths.size(); i++) {
                if (frameItem.path.equalsIgnoreCase(EditorHelper.selectedPaths.get(i))) {
                    selected = true;
                    break;
                }
            }
            if (selected) {
                Objects.requireNonNull(frameItem);
            }
        }
        // One full redraw after the list has been replaced, because positions and count have all
        // changed.
        activity.photoAdapter.notifyDataSetChanged();
    }
}
