package model;

/**
 * One image folder of the device gallery.
 */
public class MediaBucket {
    public String bucketId;
    public String name;
    /** Path of the folder's newest image. */
    public String thumbnailPath;
    public String dateAdded;
    public String imageCount;
}
