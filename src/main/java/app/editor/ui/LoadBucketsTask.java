package app.editor.ui;

import android.database.Cursor;
import android.view.View;

import app.gallery.GalleryPhotoAdapter;
import app.ui.attrs.DisplayUtils;
import com.garlevan.videomaker.Activity.EROGalleryActivity;
import loader.MediaQuery;
import model.MediaBucket;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import video.editor.IgnoreCaseComparator;

/**
 * Builds the image folder list for the gallery. It touches views, so it must run on the main
 * thread.
 */
public final class LoadBucketsTask implements Runnable
{
    public final EROGalleryActivity activity;

    public LoadBucketsTask(EROGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String bucketDisplayName;

        // the activity's list that receives the buckets
        List imageList = this.activity.bucketList;

        // temporary list to store the buckets
        ArrayList finalBucketList = new ArrayList();

        // ids of the buckets already added, to easily check whether a bucket has already been added or not
        ArrayList bucketIdList = new ArrayList<>();

        // Images only (media_type=1), newest first, so the first row seen for a bucket is its
        // newest image.
        MediaQuery query = new MediaQuery(this.activity, DisplayUtils.getContentUri(), DisplayUtils.getProjection(), "media_type=1", null, "date_added" + " " + "DESC");
        Cursor cursor = query.loadCursor();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                int bucketDisplayIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
                bucketDisplayName = cursor.getString(bucketDisplayIndex);

                // if the bucket's name is null, use the name of the image's parent folder instead.
                if (bucketDisplayName == null) {
                    int dataColumnIndex = cursor.getColumnIndexOrThrow("_data");
                    File imageFile = new File(cursor.getString(dataColumnIndex));
                    File parentFile = imageFile.getParentFile();
                    // Throws if the path has no parent folder, which ends the whole load.
                    Objects.requireNonNull(parentFile);
                    bucketDisplayName = parentFile.getName();
                }

                // get bucket id
                int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
                // The id is compared as a string against ids already added, so each bucket appears
                // once.
                String bucketId = cursor.getString(bucketIdIndex);

                // skip buckets already added and gif files
                if (!bucketIdList.contains(bucketId) && !cursor.getString(cursor.getColumnIndexOrThrow("_data")).contains(".gif")) {
                    // create an object to store info about this bucket
                    MediaBucket bucket = new MediaBucket();

                    // set bucket id
                    bucket.bucketId = bucketId;

                    // set bucket thumbnail image path
                    int dataColumnIndex = cursor.getColumnIndexOrThrow("_data");
                    // The thumbnail is the first row of the bucket that passed the ".gif" check,
                    // its newest non-gif image; a row with ".gif" anywhere in its path is skipped.
                    bucket.thumbnailPath = cursor.getString(dataColumnIndex);

                    // set bucket name
                    bucket.name = bucketDisplayName;

                    // get date added
                    int dataAddedColumnIndex = cursor.getColumnIndexOrThrow("date_added");
                    bucket.dateAdded = cursor.getString(dataAddedColumnIndex);

                    // count the images in this bucket
                    Cursor bucketCursor = (new MediaQuery(this.activity, DisplayUtils.getContentUri(), DisplayUtils.getProjection(), "media_type=1 AND bucket_id like?", new String[]{bucketId}, null)).loadCursor();

                    // The count comes from a second query per new bucket and includes every image
                    // row, gifs too; bucketId goes in as a LIKE argument.
                    int numberOfImages = 0;
                    if (bucketCursor != null && bucketCursor.getCount() > 0) {
                        while (bucketCursor.moveToNext()) {
                            ++numberOfImages;
                        }
                    }

                    if (bucketCursor != null) {
                        bucketCursor.close();
                    }

                    bucket.imageCount = String.valueOf(numberOfImages);
                    finalBucketList.add(bucket);
                    bucketIdList.add(bucketId);

                }
            }  // end while
        }

        if (cursor != null) {
            cursor.close();
        }

        // Sorted with IgnoreCaseComparator only after every bucket is collected, then appended to
        // bucketList in one step.
        Collections.sort(finalBucketList, IgnoreCaseComparator.instance);
        imageList.addAll(finalBucketList);
        activity.photoAdapter = new GalleryPhotoAdapter(activity, activity.photoList);
        activity.bucketRecycler.setAdapter(activity.photoAdapter);
        activity.photoAdapter.listener = new GalleryBucketSelectListener(activity);


        // hide progress bar - loading
        activity.loadingLayout.setVisibility(View.GONE);

        // no buckets found, show the empty view
        if (activity.bucketList.isEmpty()) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {

            activity.emptyView.setVisibility(View.GONE);

            // notify the folder list of the new data
            activity.adapterHolder.notifyDataSetChanged();

        }
    }
}
