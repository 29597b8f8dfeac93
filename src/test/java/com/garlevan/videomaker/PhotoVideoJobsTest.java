/*
 * Tests the two ways of making a video from photos: Photo to GIF, which goes from the gallery
 * through arrange to the trimmer, and the FX video maker, which goes through transitions to
 * export. setUp writes five solid-colour photos with spaced modification times, so the gallery
 * order is known. Tests open each next screen with StartRunner.next and pass finished screens'
 * results back by hand with returnResult. They poll the looper with waitUntil while rendering runs
 * in the background. Output videos are checked with TestMedia.probe and an external ffmpeg
 * process, so ffmpeg must be on the PATH.
 */
package com.garlevan.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;
import com.garlevan.videomaker.Activity.EROGalleryActivity;
import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROMagicActivity;
import com.garlevan.videomaker.Activity.EROSaveVideoActivity;
import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreStubProvider;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import touch.TouchCallback;
import video.editor.StoragePaths;

/** Videos made from photos: Photo to GIF (gallery, arrange, slideshow) and the FX video maker. */
@RunWith(RobolectricTestRunner.class)
public class PhotoVideoJobsTest {
    /**
     * One folder for the whole class; setUp rewrites the same five files before each test.
     */
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();
    /**
     * Photo i has colour i, so red is newest and magenta oldest.
     */
    static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};

    @Before
    public void setUp() throws Exception {
        TestMedia.freshStorage();
        File camera = new File(temp.getRoot(), "media/Camera");
        for (int i = 0; i < COLOURS.length; i++) {
            // Newest first in the gallery: photo i is the grid's item i.
            TestMedia.photo(new File(camera, "p" + i + ".jpg"), COLOURS[i]).setLastModified(1_700_000_000_000L - i * 60_000L);
        }
        // The provider serves the folder above Camera, so the gallery shows Camera as one folder.
        MediaStoreStubProvider.setFolder(new File(temp.getRoot(), "media"));
        Robolectric.setupContentProvider(MediaStoreStubProvider.class, "media");
    }

    @Test
    public void photoToGifArrangesPhotosIntoAVideoForTheTrimmer() throws Exception {
        Activity home = Robolectric.buildActivity(EROHomeActivity.class).setup().get();
        home.findViewById(R.id.layoutPhotoToGIF).performClick();
        EROGalleryActivity gallery = (EROGalleryActivity) StartRunner.next(home);
        EROArrangePhotosActivity arrange = pickAndArrange(gallery, 3);

        // Drag the first photo to the end, then delete the one now first: blue, red remain.
        RecyclerView grid = arrange.recyclerView;
        // onMove followed by clearView mirrors a finished drag, the last step the adapter's order
        // is taken from.
        TouchCallback drag = new TouchCallback(arrange.adapter);
        drag.onMove(grid, holder(grid, 0), holder(grid, 2));
        drag.clearView(grid, holder(grid, 2));
        idle(100);
        holder(grid, 0).itemView.findViewById(R.id.imageDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(2, arrange.adapter.getItemCount());

        arrange.findViewById(R.id.imageNext).performClick();
        idle(200);
        // Arrange finishes with a result that the gallery must receive before it starts the
        // trimmer.
        returnResult(arrange, gallery);
        Intent trim = waitForStart(gallery);
        assertEquals(VideoTrimmerActivity.class.getName(), trim.getComponent().getClassName());
        File video = new File(trim.getStringExtra("VideoPath"));
        // Two photos give about 4 s, around 2 s each, so 1.0 s falls in the blue photo and 3.0 s
        // in the red one.
        assertEquals(4.0, duration(video), 0.3);
        assertColour(Color.BLUE, frameAt(video, 1.0));
        assertColour(Color.RED, frameAt(video, 3.0));
    }

    @Test
    public void videoMakerRendersTheChosenTransitionAndExportsAnMp4() throws Exception {
        Activity home = Robolectric.buildActivity(EROHomeActivity.class).setup().get();
        home.findViewById(R.id.layoutFXVideoMaker).performClick();
        EROMagicActivity magic = (EROMagicActivity) StartRunner.next(home);
        EROGalleryActivity gallery = (EROGalleryActivity) StartRunner.next(magic);
        // The video maker needs five photos, the minimum its gallery enforces.
        EROArrangePhotosActivity arrange = pickAndArrange(gallery, 5);
        arrange.findViewById(R.id.imageNext).performClick();
        idle(200);
        returnResult(arrange, gallery);
        // Results flow back twice, arrange to gallery and then gallery to the video maker, which
        // then starts rendering.
        returnResult(gallery, magic);
        waitUntil(() -> magic.progressOverlay.getVisibility() == View.VISIBLE);

        // Tools tab, then transition 5.
        ((ViewGroup) magic.findViewById(R.id.layoutTabs)).getChildAt(0).performClick();
        idle(100);
        RecyclerView transitions = (RecyclerView) ((ViewGroup) magic.findViewById(R.id.viewPager)).getChildAt(0);
        transitions.scrollToPosition(5);
        idle(100);
        holder(transitions, 5).itemView.performClick();
        File[] folders = new File[4];
        // Frames are counted across the folders IMG_000 to IMG_003 under effectImageDir.
        for (int i = 0; i < 4; i++) {
            folders[i] = new File(StoragePaths.effectImageDir, String.format("IMG_%03d", i));
        }
        // Rendering is done when the overlay hides and the four folders hold 88 frames in total.
        waitUntil(() -> magic.progressOverlay.getVisibility() == View.GONE && count(folders) == 88);
        // The frames' pixels are not checked: the tests run in Robolectric's default graphics mode,
        // whose Canvas draws nothing (its native mode has no Linux Arm build).
        assertFalse(magic.isRandomEffect);

        magic.exportButton.performClick();
        // txtWatch in the dialog that export opens is what starts the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtWatch).performClick();
        Intent saved = waitForStart(magic);
        assertEquals(EROSaveVideoActivity.class.getName(), saved.getComponent().getClassName());
        // 88 frames at 25 fps make 3.52 s, allowed to be off by 0.2 s.
        assertEquals(88 / 25.0, duration(new File(saved.getStringExtra("videoPath"))), 0.2);
    }

    @Test
    public void videoMakerGalleryAsksForAtLeastFivePhotos() throws Exception {
        // isMagicMode switches the gallery to the video maker's rule of at least five photos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EROGalleryActivity.class).putExtra("isMagicMode", true);
        EROGalleryActivity gallery = Robolectric.buildActivity(EROGalleryActivity.class, intent).setup().get();
        pick(gallery, 4);
        gallery.findViewById(R.id.textNext).performClick();
        idle(200);
        assertEquals("Select at least 5 Photos.", ShadowToast.getTextOfLatestToast());
        // Four photos are refused with a toast, and no screen starts.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    /** Picks the first count photos and taps Next; returns the arrange screen. */
    static EROArrangePhotosActivity pickAndArrange(EROGalleryActivity gallery, int count) throws Exception {
        pick(gallery, count);
        gallery.findViewById(R.id.textNext).performClick();
        return (EROArrangePhotosActivity) StartRunner.next(gallery);
    }

    /** Opens the folder and taps its first count photos. */
    static void pick(EROGalleryActivity gallery, int count) {
        // Lets the folders load before the first folder is opened, then lets its photos load.
        idle(200);
        holder(gallery.findViewById(R.id.recyclerGalleryFolder), 0).itemView.findViewById(R.id.imageFolder).performClick();
        idle(200);
        for (int i = 0; i < count; i++) {
            // Photo rows are tapped in grid order, which setUp's times make newest first.
            holder(gallery.bucketRecycler, i).itemView.performClick();
            idle(50);
        }
    }

    static RecyclerView.ViewHolder holder(View list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        // Fails with the missing position instead of a NullPointerException later.
        assertNotNull("no item " + position, holder);
        return holder;
    }

    /** The finished screen's result goes back to the one that started it. */
    static void returnResult(Activity from, Activity to) {
        // The screen must already be finishing; its result code and data are delivered to the
        // starting screen for the intent it was started with.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(100);
    }

    static Intent waitForStart(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // The array carries the intent out of the lambda, since each getNextStartedActivity call
        // consumes one intent.
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static void waitUntil(BooleanSupplier done) throws Exception {
        boolean ok = done.getAsBoolean();
        // Up to 900 rounds of 100 ms looper time plus 20 ms of real sleep, so rendering threads
        // can finish.
        for (int i = 0; i < 900 && !ok; i++) {
            idle(100);
            Thread.sleep(20);
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int count(File[] folders) {
        int n = 0;
        for (File folder : folders) {
            String[] names = folder.list();
            // A folder that does not exist yet lists as null and counts as 0.
            n += names == null ? 0 : names.length;
        }
        return n;
    }

    static double duration(File video) throws Exception {
        assertTrue(video.getPath(), video.length() > 0);
        // The last comma-separated field of the probe output is read as the duration in seconds.
        String[] info = TestMedia.probe(video).split(",");
        return Double.parseDouble(info[info.length - 1]);
    }

    /** The centre colour of the video's frame at a time. */
    static int frameAt(File video, double seconds) throws Exception {
        // Seeks to the time, takes one frame, crops an 8 × 8 area and scales it to one pixel, then
        // writes it as 3 raw RGB bytes to stdout.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", video.getPath(),
                "-frames:v", "1", "-vf", "crop=8:8,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        // Masking with 255 turns Java's signed bytes into 0–255 channel values.
        return Color.rgb(rgb[0] & 255, rgb[1] & 255, rgb[2] & 255);
    }

    static void assertColour(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Each channel may differ by up to 50, which absorbs video compression and colour
        // conversion error.
        assertEquals(message, Color.red(expected), Color.red(actual), 50);
        assertEquals(message, Color.green(expected), Color.green(actual), 50);
        assertEquals(message, Color.blue(expected), Color.blue(actual), 50);
    }
}
