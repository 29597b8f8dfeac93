/*
 * Drives the editor's job screens and the saved-video screen under Robolectric, while the host's
 * ffmpeg and ffprobe do and check the media work. Most tests build an editor on the clip through
 * editor(), which keeps it in the editor field. They then tap a button through open() and wait in
 * waitForStart until the job starts a new editor, which assertEditedEditor inspects. editor() must
 * run before assertEditedEditor, because that method checks the kept editor is finishing. The
 * waits pair idle(), which moves the paused main looper 100 ms ahead, with real sleeps, since
 * ffmpeg and network work run on other threads and only post their results back.
 */
package com.garlevan.videomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.gallery2.MusicTabFragment;
import app.shadow.TextEditorDialogFragment;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;
import com.garlevan.videomaker.Activity.EROSaveVideoActivity;
import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import com.garlevan.videomaker.Activity.MusicTabActivity;
import com.garlevan.videomaker.Activity.VideoFilterActivity;
import com.garlevan.videomaker.Activity.VideoTextActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import mediastore.MediaStoreStubProvider;

import music.MusicServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import video.editor.EditorHelper;
import video.editor.StoragePaths;

/** The editor's filter, text and music jobs, and the saved-video screen's share and home. */
@RunWith(RobolectricTestRunner.class)
public class VideoEffectsJobsTest {
    /**
     * Gives each test a new folder under JUnit's temporary directory, deleted afterwards; the
     * music and server tests keep their songs there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The video every editor is opened on; open checks each started screen gets this path, and
     * assertEditedEditor checks the output differs from it. Tests may replace it before their
     * first editor() call.
     */
    private File clip;
    /**
     * Set by editor(); assertEditedEditor requires it to be finishing once a job is done, so it
     * must hold the editor that started that job.
     */
    private Activity editor;

    @Before
    public void makeClip() throws Exception {
        // Runs before each test; the clip name below carries System.nanoTime() so no two tests
        // write the same file.
        TestMedia.freshStorage();
        // A trimmed clip lies in the temp video folder when the editor opens.
        clip = TestMedia.video(new File(StoragePaths.tempVideoDir, "clip_" + System.nanoTime() + ".mp4"), 5);
    }

    @Test
    public void filterBurnsTheOverlayAndOpensANewEditor() throws Exception {
        // The filter screen is built from the intent that the editor's filter button starts.
        Activity filter = open(editor(), R.id.btn_filterVideo, VideoFilterActivity.class);
        filter.findViewById(R.id.imageNext).performClick();
        idle();
        // Next with no effect picked must only show this toast and start nothing.
        assertEquals("Please select atleast one filter effect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());
        ViewGroup rows = filter.findViewById(R.id.font_recycler_view);
        // Picks the glitch effect in the first row of the effect list.
        rows.getChildAt(0).findViewById(R.id.glitchImage).performClick();
        filter.findViewById(R.id.imageNext).performClick();
        File filtered = assertEditedEditor(filter);
        // Both frames are taken at 1 s and must be 320x240 grey images of equal length, so they
        // can be compared byte by byte.
        byte[] before = frame(clip);
        byte[] after = frame(filtered);
        long difference = 0;
        for (int i = 0; i < before.length; i++) {
            difference += Math.abs(before[i] - after[i]);
        }
        // Integer division of the summed differences by 76,800 pixels: a total of 844,800 gives 11
        // and passes, while 768,000 gives exactly 10 and fails.
        assertTrue("the overlay is burned in", difference / before.length > 10);
    }

    @Test
    public void filterKeepsAPathWithASpaceWholeAndStopsOnAVideoOfUnknownSize() throws Exception {
        // Replaces the clip before editor() runs, so the editor and the filter see a path with a
        // space in a folder name.
        clip = TestMedia.video(new File(StoragePaths.tempVideoDir, "my clips/clip.mp4"), 5);
        Activity filter = open(editor(), R.id.btn_filterVideo, VideoFilterActivity.class);
        ((ViewGroup) filter.findViewById(R.id.font_recycler_view)).getChildAt(0).findViewById(R.id.glitchImage).performClick();
        filter.findViewById(R.id.imageNext).performClick();
        // One output file of the right width and length shows the spaced path reached ffmpeg as a
        // single argument.
        assertEditedEditor(filter);

        // Sound alone: no video size can be read.
        File sound = TestMedia.song(new File(StoragePaths.tempVideoDir, "sound.mp4"), 2);
        // Built straight from an intent, without an editor, since this case must stop before any
        // editor is started.
        filter = Robolectric.buildActivity(VideoFilterActivity.class, new Intent().putExtra("VideoPath", sound.getPath())).setup().get();
        idle();
        ((ViewGroup) filter.findViewById(R.id.font_recycler_view)).getChildAt(0).findViewById(R.id.glitchImage).performClick();
        filter.findViewById(R.id.imageNext).performClick();
        idle();
        assertEquals("Can't read this video's size", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());
    }

    @Test
    public void textIsBurnedInAndANewEditorOpens() throws Exception {
        // The cast lets the test reach the activity's fragment manager further down.
        VideoTextActivity text = (VideoTextActivity) open(editor(), R.id.btn_inputText, VideoTextActivity.class);
        // Next before the video is prepared: its size is not known yet.
        text.findViewById(R.id.imageNext).performClick();
        assertEquals("The video is not ready yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(text).getNextStartedActivity());
        // The host's player reports the clip prepared, at its size.
        MediaPlayer player = new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 320;
            }

            @Override
            public int getVideoHeight() {
                return 240;
            }
        };
        // Data source and prepare come before the callback, as they would for a real prepared
        // player.
        player.setDataSource(clip.getPath());
        player.prepare();
        // Calls the listener the screen set on its VideoView and hands it the player above, so the
        // screen learns the 320x240 size.
        shadowOf((VideoView) text.findViewById(R.id.demovideoview)).getOnPreparedListener().onPrepared(player);
        idle();
        text.findViewById(R.id.textAdd).performClick();
        idle();
        // The dialog opened by textAdd is found by its tag; the result is null if the dialog did
        // not open.
        TextEditorDialogFragment typing = (TextEditorDialogFragment) text.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG);
        typing.editText.setText("Hello");
        // Tapping the dialog's bottom view confirms the text, which must add exactly one sticker
        // view to the container.
        typing.bottomView.performClick();
        idle();
        ViewGroup stickers = text.findViewById(R.id.layoutContainer);
        assertEquals(1, stickers.getChildCount());
        // With the size known and one sticker placed, Next now starts the job.
        text.findViewById(R.id.imageNext).performClick();
        assertEditedEditor(text);
        // The sticker layer is captured at the video's size (its drawing needs native graphics).
        assertTrue(TestMedia.probe(new File(StoragePaths.overlayDir, "temp_overlay.png")).startsWith("320,240"));
    }

    @Test
    public void musicIsCutRepeatedAndMergedIntoANewEditor() throws Exception {
        // A name with a space stays one ffmpeg argument.
        clip = TestMedia.video(new File(StoragePaths.tempVideoDir, "my clip.mp4"), 5);
        File media = tmp.newFolder("Music");
        File song = TestMedia.song(new File(media, "tone.mp3"), 3);
        // The 3 s song is kept whole, ending at 00:03; dragging the start to 1.5 s leaves 1.5 s,
        // shown as 00:01.
        merge(media, song, "00:03", "00:01");
        // A song longer than the clip is merged without repeating.
        song.delete();
        // A 6 s song over the 5 s clip ends at 00:06, and there is no drag because shortened is
        // null.
        merge(media, TestMedia.song(new File(media, "long.mp3"), 6), "00:06", null);
    }

    /**
     * Picks the only song on the music screen, keeps all of it (ending at end) or, given the
     * shortened length, drags its start 1.5 s in, and checks the merge.
     */
    private void merge(File media, File song, String end, String shortened) throws Exception {
        // Opens a fresh editor, replacing the editor field, so the later assertEditedEditor checks
        // this run's editor.
        FragmentActivity tabs = openMusicScreen(media);
        MusicTabFragment offline = page(tabs, "Offline");
        idle();
        // Row 0 must be the song, since the folder holds only that one.
        View row = offline.recyclerView.getChildAt(0);
        assertEquals(song.getName(), ((TextView) row.findViewById(R.id.textMusicName)).getText().toString());
        row.performClick();
        // Tapping a song starts the trim screen with the song's absolute path and the clip's path.
        Intent trimIntent = waitForStart(tabs);
        assertEquals(song.getAbsolutePath(), trimIntent.getStringExtra("path"));
        assertEquals(clip.getPath(), trimIntent.getStringExtra("VideoPath"));
        EROMusicTrimActivity trim = Robolectric.buildActivity(EROMusicTrimActivity.class, trimIntent).setup().get();
        // The selection comes from the waveform, which ffmpeg decodes off the main thread.
        for (int i = 0; i < 600 && (trim.maxPos == 0 || trim.endPos <= trim.startPos || trim.endText.getText().length() == 0); i++) {
            idle();
            Thread.sleep(100);
        }
        assertEquals(end, trim.endText.getText().toString());
        // Left untouched, the end marker sits at the waveform's last position.
        assertEquals(trim.maxPos, trim.endPos);
        idle();
        assertEquals(end, trim.totalTimeText.getText().toString());
        if (shortened != null) {
            // Dragging only the start marker 1.5 s in shortens the selection's length.
            float x = trim.waveformView.secondsToFrame(1.5);
            // Down, move and up make one drag; MotionEvent.obtain takes down time, event time,
            // action, x, y and meta state.
            trim.startMarker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            trim.startMarker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 0, 0));
            trim.startMarker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
            idle();
            assertEquals(shortened, trim.totalTimeText.getText().toString());
        }
        // Next starts the merge; its output must keep the clip's width and 5 s length.
        trim.findViewById(R.id.imageNext).performClick();
        File merged = assertEditedEditor(trim);
        // The first audio stream of the merged file must be mp3.
        assertEquals("mp3", ffprobe(merged, "a:0", "stream=codec_name"));
        // The music screen must also be finishing once the merge has opened the new editor.
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void homeFetchesTheDaysSongListAndAnOnlineSongDownloadsIntoTheTrimScreen() throws Exception {
        // Files under served are what the server hands out; list.json names one category, Party,
        // holding party/beat.mp3 with its byte size.
        File served = tmp.newFolder("server");
        new File(served, "party").mkdirs();
        File song = TestMedia.song(new File(served, "party/beat.mp3"), 2);
        File list = new File(served, "list.json");
        Files.writeString(list.toPath(), "{\"data\":[{\"name\":\"Party\",\"musicList\":[{\"name\":\"beat.mp3\","
                + "\"path\":\"party/beat.mp3\",\"size\":" + song.length() + ",\"duration\":\"00:02\"}]}]}");
        // The finally below stops the server even when an assertion fails.
        MusicServer server = MusicServer.startAndPoint(0, list, served);
        try {
            // Building the home screen sets off the song list fetch.
            Robolectric.buildActivity(EROHomeActivity.class).setup();
            SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREF", 0);
            // Waits up to 600 rounds of 50 ms for the fetched list to be saved under songRes.
            for (int i = 0; i < 600 && !preferences.contains("songRes"); i++) {
                idle();
                Thread.sleep(50);
            }
            // The fetch must also record today's date, as EditorHelper gives it, under songDate.
            assertEquals(EditorHelper.getInstance().getTodayDate(), preferences.getString("songDate", null));
            // An empty Music folder means no device songs are offered.
            FragmentActivity tabs = openMusicScreen(tmp.newFolder("Music"));
            MusicTabFragment party = page(tabs, "Party");
            idle();
            View row = party.recyclerView.getChildAt(0);
            // An online song shows Add on its row.
            assertEquals("Add", ((TextView) row.findViewById(R.id.textAdd)).getText().toString());
            row.performClick();
            // Tapping the row opens a dialog, and its textWatchNow button leads to the download
            // and then the trim screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.textWatchNow).performClick();
            Intent trim = waitForStart(tabs);
            assertEquals(EROMusicTrimActivity.class.getName(), trim.getComponent().getClassName());
            File downloaded = new File(trim.getStringExtra("path"));
            // The download lands in OnlineSongs under the app's files folder, keeping the song's
            // name.
            assertEquals(new File(tabs.getFilesDir(), "OnlineSongs/beat.mp3"), downloaded);
            // The downloaded copy must match the served file byte for byte.
            assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(downloaded.toPath()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void savedVideoIsSharedThroughTheFileProviderAndHomeOpens() throws Exception {
        // A one-second video in the app's cache folder, whose path is handed to the save screen.
        File saved = TestMedia.video(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Videos/Video_To_GIF_1.mp4"), 1);
        Activity save = Robolectric.buildActivity(EROSaveVideoActivity.class,
                new Intent().putExtra("videoPath", saved.getPath())).setup().get();
        save.findViewById(R.id.layoutWhatsApp).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call below sees the
        // following start.
        Intent share = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The read grant lets the receiving app open the content uri.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ero.magicvideo.videomaker.fileprovider", uri.getAuthority());
        // Reading the uri back through the content resolver and matching the byte count shows the
        // provider serves the saved file.
        try (InputStream in = save.getContentResolver().openInputStream(uri)) {
            assertEquals(saved.length(), in.readAllBytes().length);
        }

        save.findViewById(R.id.layoutMoreShare).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which must carry the same uri.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, inner.getParcelableExtra(Intent.EXTRA_STREAM));

        save.findViewById(R.id.ivHome).performClick();
        assertEquals(EROHomeActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a fully set up editor on the current clip path and keeps it in the editor field,
     * replacing the one from any earlier call.
     */
    private Activity editor() {
        Intent intent = new Intent().putExtra("VideoPath", clip.getPath());
        editor = Robolectric.buildActivity(EROVideoEditorActivity.class, intent).setup().get();
        return editor;
    }

    /** Taps the editor's button and builds the screen it starts with that intent. */
    private Activity open(Activity from, int button, Class<? extends Activity> expected) {
        // Robolectric records the started intent instead of launching it; idle() first lets posted
        // click work run.
        from.findViewById(button).performClick();
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started screen must be the expected class and must be given the clip's path.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertEquals(clip.getPath(), intent.getStringExtra("VideoPath"));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for ffmpeg's work to open a new editor on a new file as long as the clip; returns it. */
    private File assertEditedEditor(Activity from) throws Exception {
        // ffmpeg runs off the main thread, so the test waits for the new editor's start.
        Intent intent = waitForStart(from);
        assertEquals(EROVideoEditorActivity.class.getName(), intent.getComponent().getClassName());
        File out = new File(intent.getStringExtra("VideoPath"));
        // The job must write a new file rather than overwrite the clip.
        assertFalse(out.equals(clip));
        String[] info = TestMedia.probe(out).split(",");
        // probe returns comma-separated values: the first must be the 320 width, and the last is
        // the length in seconds, which must be within 0.3 s of 5, so 4.8 passes and 5.4 fails.
        assertEquals("320", info[0]);
        assertEquals(5.0, Double.parseDouble(info[info.length - 1]), 0.3);
        // Both the job screen and the editor that opened it must be finishing, leaving only the
        // new editor.
        assertTrue(from.isFinishing());
        assertTrue(editor.isFinishing());
        // The new editor must open on the output and stay open.
        Activity next = Robolectric.buildActivity(EROVideoEditorActivity.class, intent).setup().get();
        assertFalse(next.isFinishing());
        return out;
    }

    /**
     * Polls for a start up to 600 times; each miss moves the looper 100 ms and sleeps 100 ms, so
     * it gives up after about a minute of real time.
     */
    private static Intent waitForStart(Activity from) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            idle();
            Thread.sleep(100);
        }
        throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
    }

    /** Opens the editor's music screen with the device's songs in media. */
    private FragmentActivity openMusicScreen(File media) {
        // MediaStoreStubProvider lists the files in media as the device's songs.
        MediaStoreStubProvider.setFolder(media);
        // A fresh process has no song categories yet.
        EditorHelper.getInstance().musicCategories.clear();
        // Registered under the media authority, so the music screen's MediaStore queries reach it.
        Robolectric.setupContentProvider(MediaStoreStubProvider.class, "media");
        // open asserts the music screen gets the clip's path, so clip must be set before this is
        // called.
        return (FragmentActivity) open(editor(), R.id.btn_musicVideo, MusicTabActivity.class);
    }

    /** Waits for the music screen's page of a category. */
    private static MusicTabFragment page(FragmentActivity tabs, String category) throws InterruptedException {
        // Fragments attach only as the looper runs, so each round idles first; a page counts only
        // once its view exists and its title matches.
        for (int i = 0; i < 600; i++) {
            idle();
            for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MusicTabFragment && fragment.getView() != null
                        && category.equals(((MusicTabFragment) fragment).categoryTitle)) {
                    return (MusicTabFragment) fragment;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no music page " + category);
    }

    private static void idle() {
        // Robolectric's paused main looper runs nothing by itself; this advances its clock 100 ms
        // and runs every task due by then, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The grey levels of the frame at 1 s. */
    private static byte[] frame(File video) throws Exception {
        // Putting -ss before -i seeks the input to 1 s; one frame is written to stdout as raw
        // 8-bit grey, one byte per pixel.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "1", "-i", video.getPath(),
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        // stdout is read to its end before waitFor, so ffmpeg cannot stall on a full pipe.
        byte[] pixels = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        // 320x240 at one byte per pixel is 76,800 bytes.
        assertEquals(320 * 240, pixels.length);
        return pixels;
    }

    private static String ffprobe(File file, String stream, String entries) throws Exception {
        // csv=p=0 prints just the values with no section name, so a codec comes back as a bare
        // word such as mp3.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream,
                "-show_entries", entries, "-of", "csv=p=0", file.getPath()).redirectErrorStream(true).start();
        // stderr is merged in, so a failed probe's message becomes the returned text that the
        // caller's assertion shows.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        process.waitFor();
        return out;
    }
}
