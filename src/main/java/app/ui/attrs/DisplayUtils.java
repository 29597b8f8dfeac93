package app.ui.attrs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * Screen units, the media-store query of the gallery, asset pictures and video durations.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** All media files of the shared storage. */
    public static Uri getContentUri() {
        return MediaStore.Files.getContentUri("external");
    }

    /** The columns the gallery reads from getContentUri(). */
    public static String[] getProjection() {
        return new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "date_added", "media_type"};
    }

    /** Decodes a picture from the app's assets; null if it cannot be read. */
    public static Bitmap loadBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The video's duration in milliseconds; 0 if it cannot be read. */
    public static long getVideoDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
