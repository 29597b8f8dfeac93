/*
 * Deletes the video at a videoPaths position once the user confirms in VideoAdapterHelper's
 * dialog. It starts a media scan of the file, looks up the video's MediaStore _id by its absolute
 * path and builds a content uri from it. On API 30 and up with a matching row, the deletion is
 * handed to the system request; otherwise the file is removed here and the list reloaded. The
 * dialog is cancelled at the end of both branches.
 */
package app.gallery2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final VideoListFragment.VideoAdapter.VideoAdapterHelper owner;

    public final int position;

    public VideoDeleteConfirmListener(VideoListFragment.VideoAdapter.VideoAdapterHelper videoAdapterHelper, int i) {
        this.owner = videoAdapterHelper;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        VideoListFragment.VideoAdapter.VideoAdapterHelper videoAdapterHelper = this.owner;
        int position = this.position;
        Objects.requireNonNull(videoAdapterHelper);
        // The position indexes the mixed list that loadVideos builds. The delete icon exists only
        // on video rows, so the index points at a path rather than an ad marker, as long as the
        // list has not been rebuilt since binding.
        File file = new File(VideoListFragment.videoPaths.get(position));
        Activity activity = videoAdapterHelper.adapter.fragment.activity;
        String[] strArr = {file.getAbsolutePath()};
        MediaScanLogger logger = new MediaScanLogger(videoAdapterHelper);
        // scanFile returns at once and reports to MediaScanLogger later; the MediaStore query
        // below does not wait for the scan.
        MediaScannerConnection.scanFile(activity, strArr, null, logger);
        ArrayList<Uri> arrayList = new ArrayList<>();
        VideoListFragment videoListFragment = videoAdapterHelper.adapter.fragment;
        String absolutePath = file.getAbsolutePath();
        Context context = videoAdapterHelper.adapter.fragment.activity;
        Objects.requireNonNull(videoListFragment);
        // Matches the _data column exactly against the absolute path and asks only for _id.
        Cursor query = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        Uri uri = null;
        if (query != null && query.moveToFirst()) {
            int id = query.getInt(query.getColumnIndex("_id"));
            query.close();
            // Example: a row with _id 57 gives the video EXTERNAL_CONTENT_URI followed by /57.
            // Without a match uri stays null, and the cursor is closed in either case.
            uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else if (query != null) {
            query.close();
        }
        String str = " ===== " + uri;
        // The list can hold a null uri, but it is passed on only when uri is non-null.
        arrayList.add(uri);
        // From Android 11 on the user has to confirm the deletion through MediaStore; a file with
        // no MediaStore row has nothing to confirm and is deleted directly
        if (Build.VERSION.SDK_INT >= 30 && uri != null) {
            PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(videoAdapterHelper.adapter.fragment.activity.getContentResolver(), arrayList);
            try {
                // VideoListFragment.onActivityResult receives the result under 1020 and reloads the list on
                // RESULT_OK.
                videoAdapterHelper.adapter.fragment.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 1020, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                // If the request cannot be sent, the trace is printed and the file stays; the
                // dialog still closes.
                e.printStackTrace();
            }
        } else {
            // Before Android 11, or without a MediaStore row, the file is deleted directly, its
            // entry removed and the list reloaded.
            if (file.exists()) {
                file.delete();
            }
            // Removal shifts later entries down; loadVideos then rebuilds videoPaths and a new
            // adapter from the folder.
            VideoListFragment.videoPaths.remove(position);
            videoAdapterHelper.adapter.notifyDataSetChanged();
            videoAdapterHelper.adapter.fragment.loadVideos();
        }
        dialogInterface.cancel();
    }
}
