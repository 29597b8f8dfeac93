package com.garlevan.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROSaveVideoActivity;
import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;
import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import com.garlevan.videomaker.Activity.SelectVideoActivity;
import com.garlevan.videomaker.Activity.VideoReverseActivity;
import com.garlevan.videomaker.Activity.VideoSpeedActivity;
import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreStubProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import video.editor.StoragePaths;

/** Video jobs: pick and trim, export as video or GIF, reverse, change speed. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File media;

    @Before
    public void setUp() throws Exception {
        // Runs first so outputs from earlier tests are gone; the failed-export check that
        // videosDir is empty depends on it.
        TestMedia.freshStorage();
        media = tmp.newFolder("media");
        MediaStoreStubProvider.setFolder(media);
        Robolectric.setupContentProvider(MediaStoreStubProvider.class, "media");
    }

    @Test
    public void homeVideoToGifListsVideosTrimsThePickedOneAndReachesTheEditor() throws Exception {
        File clip = TestMedia.video(new File(media, "clip.mp4"), 3);
        Activity home = Robolectric.buildActivity(EROHomeActivity.class).setup().get();
        home.findViewById(R.id.layoutVideoToGIF).performClick();
        Activity select = next(home);
        assertEquals(SelectVideoActivity.class, select.getClass());

        GridView grid = select.findViewById(R.id.gridVideo);
        // Only the one clip is in the media folder, so the grid holds exactly one entry.
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        Activity trimmer = next(select);
        assertEquals(VideoTrimmerActivity.class, trimmer.getClass());
        assertEquals(clip.getAbsolutePath(), trimmer.getIntent().getStringExtra("VideoPath"));

        // click searches the trimmer's view tree for a TextView reading "Save"; if there is none
        // it returns false and the assertion fails.
        assertTrue(click(trimmer.findViewById(R.id.videoTrimmer), "Save"));
        Activity speed = next(trimmer);
        assertEquals(VideoSpeedActivity.class, speed.getClass());
        File trimmed = new File(speed.getIntent().getStringExtra("VideoPath"));
        // The trimmed file lands in tempVideoDir, keeps about 3 s, and is 480x360 although the
        // source clip is 320x240.
        assertEquals(StoragePaths.tempVideoDir, trimmed.getParentFile());
        assertEquals(3.0, duration(trimmed), 0.3);
        assertTrue(TestMedia.probe(trimmed).startsWith("480,360,"));

        // With the speed left unchanged, the editor receives the trimmed file's own path.
        speed.findViewById(R.id.imageNext).performClick();
        Activity editor = next(speed);
        assertEquals(EROVideoEditorActivity.class, editor.getClass());
        assertEquals(trimmed.getPath(), editor.getIntent().getStringExtra("VideoPath"));
    }

    @Test
    public void editorExportsTheVideoToTheOutputFolderAndAGifAtTheChosenHeight() throws Exception {
        // A name with a space stays one ffmpeg argument.
        File clip = TestMedia.video(new File(media, "my clip.mp4"), 2);
        Activity editor = editor(clip);
        editor.findViewById(R.id.btn_exportVideo).performClick();
        // The dialog's txtWatch button is what starts the export.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtWatch).performClick();
        Activity saved = next(editor);
        assertEquals(EROSaveVideoActivity.class, saved.getClass());
        File copy = new File(saved.getIntent().getStringExtra("videoPath"));
        assertEquals(StoragePaths.videosDir, copy.getParentFile());
        // Equal lengths show that the export copies the clip unchanged into videosDir.
        assertEquals(clip.length(), copy.length());

        editor = editor(clip);
        editor.findViewById(R.id.btn_exportGIF).performClick();
        // Choosing resolution360 gives a 480x360 GIF from the 320x240 clip.
        ShadowDialog.getLatestDialog().findViewById(R.id.resolution360).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtWatch).performClick();
        Activity photo = next(editor);
        assertEquals(EROSavedPhotoActivity.class, photo.getClass());
        File gif = new File(photo.getIntent().getStringExtra("saveImagePath"));
        assertTrue(gif.getName().endsWith(".gif"));
        assertEquals(StoragePaths.imagesDir, gif.getParentFile());
        assertTrue(TestMedia.probe(gif).startsWith("480,360,"));
    }

    @Test
    public void reverseFromTheEditorOpensTheEditorOnTheReversedFile() throws Exception {
        File clip = TestMedia.video(new File(media, "clip.mp4"), 2);
        Activity editor = editor(clip);
        editor.findViewById(R.id.btn_reverseVideo).performClick();
        Activity reverse = next(editor);
        assertEquals(VideoReverseActivity.class, reverse.getClass());
        // Ticking check_rev_audio makes the reversed file keep its audio, which the ffprobe check
        // below expects.
        reverse.findViewById(R.id.check_rev_audio).performClick();
        reverse.findViewById(R.id.imageNext).performClick();
        Activity reopened = next(reverse);
        assertEquals(EROVideoEditorActivity.class, reopened.getClass());
        assertTrue(reverse.isFinishing());
        File reversed = new File(reopened.getIntent().getStringExtra("VideoPath"));
        assertEquals(StoragePaths.tempVideoDir, reversed.getParentFile());
        assertEquals(2.0, duration(reversed), 0.3);
        // This lists the codec_type of each audio stream, so exactly one audio stream prints the
        // single word "audio".
        Process audio = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a",
                "-show_entries", "stream=codec_type", "-of", "csv=p=0", reversed.getPath()).start();
        assertEquals("audio", new String(audio.getInputStream().readAllBytes()).trim());
        byte[] first = frame(reversed, false);
        // The reversed clip's first frame must be far closer to the clip's last frame than to its
        // first. For example, distances of 100 and 500 pass, since 400 < 500.
        assertTrue(distance(first, frame(clip, true)) * 4 < distance(first, frame(clip, false)));
    }

    @Test
    public void speedTwiceAsFastHalvesTheVideoAndOpensTheEditorOnIt() throws Exception {
        // A folder name with a space: the path must reach ffmpeg as one argument.
        File clip = TestMedia.video(new File(StoragePaths.tempVideoDir, "my clips/trimmed.mp4"), 4);
        Intent intent = new Intent().putExtra("VideoPath", clip.getAbsolutePath());
        Activity speed = Robolectric.buildActivity(VideoSpeedActivity.class, intent).setup().get();
        // Lets posted work run before the slider's size is read.
        shadowOf(Looper.getMainLooper()).idle();
        View slider = speed.findViewById(R.id.rangeSeekBar);
        // Touching down and up at the right-most pixel of the slider picks the fastest end; the 4
        // s clip is expected to come out at about 2 s.
        float x = slider.getWidth() - 1;
        float y = slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        speed.findViewById(R.id.imageNext).performClick();
        Activity editor = next(speed);
        assertEquals(EROVideoEditorActivity.class, editor.getClass());
        File faster = new File(editor.getIntent().getStringExtra("VideoPath"));
        assertEquals(2.0, duration(faster), 0.3);
    }

    @Test
    public void selectVideoRecreatedOnTheFolderPageClosesOnBack() throws Exception {
        TestMedia.video(new File(media, "clip.mp4"), 1);
        ActivityController<SelectVideoActivity> controller = Robolectric.buildActivity(SelectVideoActivity.class).setup();
        // layoutFolder switches the pager to page 1; the recreated activity must come back on that
        // page.
        controller.get().findViewById(R.id.layoutFolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectVideoActivity select = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, select.viewPager.getCurrentItem());
        // Back from page 1 finishes the activity rather than only changing the page.
        select.findViewById(R.id.imageBack).performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void failedExportsStayInTheEditorWithAnError() throws Exception {
        File broken = new File(media, "broken.mp4");
        // A text file with a video name makes ffmpeg fail on the GIF export.
        Files.writeString(broken.toPath(), "not a video");
        Activity editor = editor(broken);
        editor.findViewById(R.id.btn_exportGIF).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.resolution480).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtWatch).performClick();
        // The error toast is the signal that the failed work has come back; after it, no screen
        // starts and the dialog is closed.
        await(() -> "Something went wrong, Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The edited video is gone when the video export copies it: no save screen, no output file.
        File clip = TestMedia.video(new File(media, "clip.mp4"), 1);
        editor = editor(clip);
        // Deleted after the editor is built but before the export, so the copy has no source.
        clip.delete();
        editor.findViewById(R.id.btn_exportVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtWatch).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        String[] saved = StoragePaths.videosDir.list();
        // File.list returns null when videosDir does not exist, so both a missing folder and an
        // empty one pass.
        assertTrue(saved == null || saved.length == 0);
    }

    private static Activity editor(File clip) {
        Intent intent = new Intent().putExtra("VideoPath", clip.getAbsolutePath());
        return Robolectric.buildActivity(EROVideoEditorActivity.class, intent).setup().get();
    }

    /** The next screen the activity starts, built; background work gets up to 60 s. */
    private static Activity next(Activity activity) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in this
        // one-slot array instead of reading it twice.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(StartRunner.activityClass(started[0]), started[0]).setup().get();
    }

    /** Runs the main looper, letting background work go on, until done (at most 60 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline; done is checked before each step, so a condition that already holds
        // returns at once.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper's clock 100 ms, and the real sleep gives background threads
            // time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static boolean click(View view, String text) {
        // A match is clicked and performClick's result is returned, which is true only when a
        // click listener ran.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // Depth-first, in child order, stopping at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first or last frame, as 32x24 grey bytes. */
    private byte[] frame(File video, boolean last) throws Exception {
        File raw = tmp.newFile();
        // -sseof -0.1 seeks to 0.1 s before the end for the last frame, and -ss 0 takes the first.
        // At 32x24 in gray, each frame is 768 bytes, one per pixel.
        TestMedia.ffmpeg(last ? "-sseof" : "-ss", last ? "-0.1" : "0", "-i", video.getPath(), "-frames:v", "1",
                "-s", "32x24", "-pix_fmt", "gray", "-f", "rawvideo", raw.getPath());
        return Files.readAllBytes(raw.toPath());
    }

    private static long distance(byte[] a, byte[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            // The & 0xff reads each byte as 0 to 255. For example, grey 200 against 10 adds 190
            // rather than using the signed value -56.
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return sum;
    }

    private static double duration(File file) throws Exception {
        // probe prints width,height,duration for video and only duration for audio, so the last
        // field is always the duration. For example, "480,360,2.04" gives 2.04.
        String[] info = TestMedia.probe(file).split(",");
        return Double.parseDouble(info[info.length - 1]);
    }
}
