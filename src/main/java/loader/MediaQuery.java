/*
 * Keeps the arguments of one content-resolver query and runs it on demand. Each loadCursor call
 * issues a new query with the same fields, and the caller owns every cursor it returns.
 */
package loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A content-resolver query, run on the calling thread.
 */
public class MediaQuery {
    public final Context context;
    public final Uri uri;
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;

    public MediaQuery(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    /** The rows, or null if the provider gives none. */
    public Cursor loadCursor() {
        // The query runs on the calling thread, so on the main thread it blocks the UI until the
        // provider answers.
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
