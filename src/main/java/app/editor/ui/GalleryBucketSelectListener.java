/*
 * Holds the gallery activity as the PhotoListener of GalleryPhotoAdapter; it declares no methods
 * of its own.
 */
package app.editor.ui;

import app.gallery.GalleryPhotoAdapter;
import com.garlevan.videomaker.Activity.EROGalleryActivity;

public final class GalleryBucketSelectListener implements GalleryPhotoAdapter.PhotoListener
{
    public final EROGalleryActivity activity;

    public GalleryBucketSelectListener(EROGalleryActivity activity) {
        this.activity = activity;
    }
}
