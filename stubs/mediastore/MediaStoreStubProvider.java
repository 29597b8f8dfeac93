// Stand-in for the device's media store (the "media" content provider behind
// android.provider.MediaStore): lists the image, video and audio files under one folder, for the
// MediaStore queries and delete requests the app makes. Main code never registers it; the start
// runner and the tests do, for authority "media", after setting the folder with setFolder(File).
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the platform media provider, it keeps no database: each query rescans the folder, ids are
 * 1-based positions in the sorted file list, and insert, update and delete throw.
 */
public class MediaStoreStubProvider extends ContentProvider {
    /** Columns of a query without a projection. */
    public static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "media_type",
            "bucket_id", "bucket_display_name", "date_added", "date_modified", "_size", "duration", "artist",
            "is_music"};
    /** media_type values: 1 image, 2 audio, 3 video. */
    public static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    public static final List<String> AUDIO = Arrays.asList("mp3", "wav", "m4a", "aac", "ogg", "flac", "amr");
    public static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v");
    /** One "column op value" term of a selection, op being =, !=, <> or like. */
    public static final Pattern TERM = Pattern.compile("(?i)\\s*(\\w+)\\s*(=|!=|<>|like)\\s*('[^']*'|\\?|\\S+)\\s*");

    public static File folder;

    public static void setFolder(File mediaFolder) {
        folder = mediaFolder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // content://media/external/{images|video|audio}/media[/id] or content://media/external/file
        List<String> path = uri.getPathSegments();
        int wanted = path.contains("images") ? 1 : path.contains("audio") ? 2 : path.contains("video") ? 3 : 0;
        String id = path.get(path.size() - 1).matches("\\d+") ? path.get(path.size() - 1) : null;
        List<File> files = new ArrayList<>();
        listFiles(folder, files);
        files.sort(null);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            int type = mediaType(files.get(i));
            // An id matches only the file now at that position, so ids shift when files are added
            // or removed, unlike the platform's stable row ids.
            if (type != 0 && (wanted == 0 || wanted == type) && (id == null || id.equals(String.valueOf(i + 1)))) {
                Map<String, Object> row = row(files.get(i), type, i + 1);
                if (matches(row, selection, selectionArgs)) {
                    rows.add(row);
                }
            }
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            // Only the first column and an optional DESC word are honoured here, not a full SQL
            // ORDER BY list.
            String[] order = sortOrder.trim().split("\\s+");
            int direction = order.length > 1 && order[1].equalsIgnoreCase("DESC") ? -1 : 1;
            rows.sort((a, b) -> direction * compare(a.get(order[0]), b.get(order[0])));
        }
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[cursor.getColumnCount()];
            for (int c = 0; c < values.length; c++) {
                values[c] = row.get(cursor.getColumnName(c));
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    public static void listFiles(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                listFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }

    public static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static int mediaType(File file) {
        String ext = extension(file);
        return IMAGES.contains(ext) ? 1 : AUDIO.contains(ext) ? 2 : VIDEO.contains(ext) ? 3 : 0;
    }

    public static Map<String, Object> row(File file, int type, long id) {
        String ext = extension(file);
        String name = file.getName();
        File parent = file.getParentFile();
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("mime_type", (type == 1 ? "image/" : type == 2 ? "audio/" : "video/")
                + (ext.equals("jpg") ? "jpeg" : ext.equals("mp3") ? "mpeg" : ext));
        row.put("media_type", type);
        row.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent.getName());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("_size", file.length());
        row.put("is_music", type == 2 ? 1 : 0);
        if (type != 1) {
            // Duration (ms) and artist come from the file's metadata, where it can be read.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                row.put("duration", duration == null ? null : Long.valueOf(duration));
                row.put("artist", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            } catch (RuntimeException unreadable) {
                row.put("duration", null);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing left to free
                }
            }
        }
        return row;
    }

    /** Whether the row passes a selection of "column op value" terms joined by AND. */
    public static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        int nextArg = 0;
        // Only terms joined by AND are read; OR, parentheses, IN and similar clauses throw below,
        // where the platform provider accepts any SQL selection.
        for (String term : selection.trim().split("(?i)\\s+and\\s+")) {
            Matcher m = TERM.matcher(term);
            if (!m.matches()) {
                throw new IllegalArgumentException("Selection not supported by the media-store stand-in: " + term);
            }
            String value = m.group(3).equals("?") ? args[nextArg++] : m.group(3).replaceAll("^'|'$", "");
            String actual = String.valueOf(row.get(m.group(1)));
            String op = m.group(2).toLowerCase(Locale.ROOT);
            boolean ok = op.equals("like")
                    ? actual.toLowerCase(Locale.ROOT).matches(Pattern.quote(value.toLowerCase(Locale.ROOT))
                            .replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"))
                    : actual.equals(value) == op.equals("=");
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    /**
     * MediaStore.createDeleteRequest: there is no one to ask, so the request is granted at once:
     * the files are deleted and the returned PendingIntent only stands for the confirmation step.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!MediaStore.CREATE_DELETE_REQUEST_CALL.equals(method)) {
            return super.call(method, arg, extras);
        }
        ClipData uris = extras.getParcelable("clip_data");
        for (int i = 0; i < uris.getItemCount(); i++) {
            Uri uri = uris.getItemAt(i).getUri();
            if (uri != null) {
                Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
                while (cursor.moveToNext()) {
                    new File(cursor.getString(0)).delete();
                }
                cursor.close();
            }
        }
        Bundle result = new Bundle();
        result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                new Intent("mediastore.CONFIRM_DELETE"), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type for any uri, where the platform media provider reports one for its
        // media uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The media-store stand-in only lists its folder");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media-store stand-in only lists its folder");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media-store stand-in only lists its folder");
    }
}
