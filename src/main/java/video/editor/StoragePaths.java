package video.editor;

import java.io.File;

/**
 * The app's folders, under EditorHelper.storageDir (set by the splash before first use). Saved
 * work goes to videosDir, imagesDir and audioDir; the rest hold intermediate files.
 */
public class StoragePaths {
    public static final File root = EditorHelper.getInstance().storageDir;
    public static final File videosDir = new File(root, "Videos");
    public static final File imagesDir = new File(root, "Images");
    public static final File audioDir = new File(root, "Audio");
    public static final File tempVideoDir = new File(root, "temp/video");
    public static final File tempAudioDir = new File(root, "temp/audio");
    public static final File tempTextDir = new File(root, "temp/text");
    public static final File overlayDir = new File(root, "temp/overlay");
    public static final File effectImageDir = new File(root, "temp/effects");
    public static final File selectedImagesDir = new File(root, "temp/selected");
    public static final File croppedImagesDir = new File(root, "temp/cropped");
    public static final File collageCroppedDir = new File(root, "temp/collage");
}
