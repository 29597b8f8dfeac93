/*
 * Deletes the photo at an ImageGalleryFragment.imagePaths position once the user confirms in a
 * dialog. It starts a media scan of the file, looks up the image's MediaStore _id by its absolute
 * path and builds a content uri from it. On API 30 and up with a matching row, the deletion is
 * handed to the system's delete request; otherwise the file is removed here and the gallery
 * reloaded. The dialog is cancelled at the end of both branches.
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

public final class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ImageGalleryFragment.GalleryAdapter.GalleryAdapterHelper owner;

    public final int position;

    public PhotoDeleteConfirmListener(ImageGalleryFragment.GalleryAdapter.GalleryAdapterHelper galleryAdapterHelper, int i) {
        this.owner = galleryAdapterHelper;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ImageGalleryFragment.GalleryAdapter.GalleryAdapterHelper galleryAdapterHelper = this.owner;
        int position = this.position;
        Objects.requireNonNull(galleryAdapterHelper);
        // The position indexes the static imagePaths; an out-of-range position throws here, before
        // anything is scanned or deleted.
        File file = new File(ImageGalleryFragment.imagePaths.get(position));
        Activity activity = galleryAdapterHelper.adapter.fragment.activity;
        String[] strArr = {file.getAbsolutePath()};
        MediaScanListener scanListener = new MediaScanListener(galleryAdapterHelper);
        // scanFile returns at once and reports to MediaScanListener later; the MediaStore query
        // below does not wait for the scan.
        MediaScannerConnection.scanFile(activity, strArr, null, scanListener);
        ArrayList<Uri> arrayList = new ArrayList<>();
        ImageGalleryFragment imageGalleryFragment = galleryAdapterHelper.adapter.fragment;
        String absolutePath = file.getAbsolutePath();
        Context context = galleryAdapterHelper.adapter.fragment.activity;
        Objects.requireNonNull(imageGalleryFragment);
        // Matches the _data column exactly against the absolute path and asks only for _id.
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        Uri uri = null;
        if (query != null && query.moveToFirst()) {
            int id = query.getInt(query.getColumnIndex("_id"));
            query.close();
            // Example: a row with _id 42 gives the images EXTERNAL_CONTENT_URI followed by /42.
            // Without a match uri stays null, and the cursor is closed in either case.
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else if (query != null) {
            query.close();
        }
        String str = " ===== " + uri;
        // The list may hold a null uri, but it is passed on only in the branch that requires uri
        // to be non-null.
        arrayList.add(uri);
        // From Android 11 on the user has to confirm the deletion through MediaStore; a file with
        // no MediaStore row has nothing to confirm and is deleted directly
        if (Build.VERSION.SDK_INT >= 30 && uri != null) {
            PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(galleryAdapterHelper.adapter.fragment.activity.getContentResolver(), arrayList);
            try {
                // Starting the request from the fragment delivers its result to
                // ImageGalleryFragment's onActivityResult under request code 1020.
                galleryAdapterHelper.adapter.fragment.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 1020, null, 0, 0, 0, null);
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
            // Removing by position shifts later entries down before the adapter is notified and
            // loadImages runs.
            ImageGalleryFragment.imagePaths.remove(position);
            galleryAdapterHelper.adapter.notifyDataSetChanged();
            galleryAdapterHelper.adapter.fragment.loadImages();
        }
        dialogInterface.cancel();
    }
}
