package com.garlevan.videomaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import video.editor.EditorHelper;
import video.editor.StoragePaths;

/**
 * Media for the tests, made in the test: clips and songs by Debian's ffmpeg, photos as Bitmaps.
 * What a device would read from a file's headers is given to Robolectric's media shadows, as the
 * host does for the start.
 */
public final class TestMedia {
    private TestMedia() {
    }

    /**
     * Starts a test on empty app folders. StoragePaths takes its root from EditorHelper.storageDir
     * once, when first used, and keeps it for the whole run, which all test classes share.
     */
    public static void freshStorage() {
        EditorHelper.getInstance().storageDir = new File("target/test-storage").getAbsoluteFile();
        delete(StoragePaths.root);
        StoragePaths.root.mkdirs();
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** A test-pattern clip with a tone, 320x240 at 25 fps. */
    public static File video(File file, int seconds) throws Exception {
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest", file.getPath());
        return describe(file);
    }

    /** A tone as mp3. */
    public static File song(File file, int seconds) throws Exception {
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=330:duration=" + seconds, "-c:a", "libmp3lame", file.getPath());
        return describe(file);
    }

    /** A plain JPEG photo of one colour. */
    public static File photo(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static File photo(File file) throws Exception {
        return photo(file, Color.rgb(200, 80, 40));
    }

    /** Gives the shadows the file's duration, size and rotation, as ffprobe reads them. */
    public static File describe(File file) throws Exception {
        String[] info = probe(file).split(",", -1);
        long durationMs = Math.round(Double.parseDouble(info[info.length - 1]) * 1000);
        Context context = RuntimeEnvironment.getApplication();
        for (DataSource source : new DataSource[] {DataSource.toDataSource(file.getPath()),
                DataSource.toDataSource(file.getAbsolutePath()), DataSource.toDataSource(context, Uri.fromFile(file)),
                DataSource.toDataSource(context, Uri.parse(file.getAbsolutePath()))}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            if (info.length > 1 && !info[0].isEmpty()) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, info[0]);
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, info[1]);
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            }
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        }
        return file;
    }

    static String probe(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height:format=duration", "-of", "csv=p=0:s=,", file.getPath())
                .redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().replace('\n', ',');
        if (process.waitFor() != 0) {
            throw new IllegalStateException("ffprobe: " + out);
        }
        return out;
    }

    static void ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 4];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        new File(args[args.length - 1]).getAbsoluteFile().getParentFile().mkdirs();
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg: " + out);
        }
    }
}
