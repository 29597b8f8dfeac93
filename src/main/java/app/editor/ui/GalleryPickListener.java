/*
 * Holds the gallery activity as the FolderListener of GalleryFolderAdapter; it declares no methods
 * of its own.
 */
package app.editor.ui;

import app.gallery.GalleryFolderAdapter;
import com.garlevan.videomaker.Activity.EROGalleryActivity;

public final class GalleryPickListener implements GalleryFolderAdapter.FolderListener
{
    public final EROGalleryActivity activity;

    public GalleryPickListener(EROGalleryActivity activity) {
        this.activity = activity;
    }
}
