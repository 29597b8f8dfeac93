package util;

import java.io.File;

import video.editor.StoragePaths;

/**
 * The video editor's folders: outputDir for exports, workDir and tempDir for intermediate files.
 */
public class AppDirs {
    public static final File outputDir = StoragePaths.videosDir;
    public static final File workDir = StoragePaths.tempVideoDir;
    public static final File tempDir = StoragePaths.tempAudioDir;
}
