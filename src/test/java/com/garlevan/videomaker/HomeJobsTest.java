/*
 * Robolectric tests that drive the home screen, its back dialog and the creations screen through
 * real clicks. Each tap's intent is read from the activity shadow instead of being launched.
 * Before each test the saved-video and saved-image folders are emptied and a stub MediaStore
 * provider is registered over the app's folder. The helpers chain: click taps, drains the main
 * looper and returns the next started intent. open builds the screen that intent names and checks
 * that it stays alive, chosen unwraps a chooser into its send intent, and row and names scroll the
 * list so that each holder is bound before it is read.
 */
package com.garlevan.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROExitActivity;
import com.garlevan.videomaker.Activity.EROGalleryActivity;
import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROMagicActivity;
import com.garlevan.videomaker.Activity.EROMyCreationActivity;
import com.garlevan.videomaker.Activity.EROSaveVideoActivity;
import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;
import com.garlevan.videomaker.Activity.SelectVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mediastore.MediaStoreStubProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import video.editor.StoragePaths;

/** The home screen's tiles and back dialog, and the "My creations" screen they lead to. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A throwaway folder per test, used where the stub provider must see a tree with no saved
     * files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void storage() {
        // Runs before any StoragePaths folder is read below.
        TestMedia.freshStorage();
        // StoragePaths and FileProvider keep the folders of the first test that used them (all tests
        // share one sandbox): the shared files' root is made StoragePaths' folder again.
        ShadowEnvironment.setExternalStorageDirectory(StoragePaths.root.toPath());
        // Emptying FileProvider's static cache makes it rebuild its roots against the storage set
        // just above, so share URIs point into this test's folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Only the two saved-work folders are emptied, so no creations are listed at the start; a
        // folder that does not exist yet lists as null and is skipped.
        for (File dir : new File[] {StoragePaths.videosDir, StoragePaths.imagesDir}) {
            File[] old = dir.listFiles();
            for (File file : old == null ? new File[0] : old) {
                file.delete();
            }
        }
        // The stub answers MediaStore queries for files under root, registered under the "media"
        // authority; the last test points it at an empty folder instead.
        MediaStoreStubProvider.setFolder(StoragePaths.root);
        Robolectric.setupContentProvider(MediaStoreStubProvider.class, "media");
    }

    @Test
    public void homeTilesOpenTheirScreensAndTheStoreAndShareIntents() {
        // setup() takes the activity to resumed, so its layout and click listeners are in place
        // before tiles are tapped.
        Activity home = Robolectric.buildActivity(EROHomeActivity.class).setup().get();
        // No ad fills here: the native slot and the banner slot each show their text.
        for (int slot : new int[] {R.id.txtNoSpace2, R.id.txtNoSpace}) {
            assertTrue(home.findViewById(slot).isShown());
            assertEquals("Ad space", ((TextView) home.findViewById(slot)).getText().toString());
        }
        // Each tile must start exactly the screen it names, and that screen must survive its own
        // setup.
        open(home, R.id.layoutFXVideoMaker, EROMagicActivity.class);
        Intent editor = open(home, R.id.layoutPhotoEditor, EROGalleryActivity.class).getIntent();
        // Each getBooleanExtra default is the opposite of the expected value, so the assertion
        // fails when the extra is missing, not only when it is wrong.
        assertTrue(editor.getBooleanExtra("isFromStart", false));
        assertFalse(editor.getBooleanExtra("isFromGIFMaker", true));
        Intent photoGif = open(home, R.id.layoutPhotoToGIF, EROGalleryActivity.class).getIntent();
        assertFalse(photoGif.getBooleanExtra("isFromStart", true));
        assertTrue(photoGif.getBooleanExtra("isFromGIFMaker", false));
        // The video-to-GIF and app tiles open the same picker and differ only in editVideo.
        assertFalse(open(home, R.id.layoutVideoToGIF, SelectVideoActivity.class).getIntent().getBooleanExtra("editVideo", true));
        assertTrue(open(home, R.id.layoutAppAD, SelectVideoActivity.class).getIntent().getBooleanExtra("editVideo", false));
        open(home, R.id.layoutCreation, EROMyCreationActivity.class);

        // Share goes through a chooser; the plain-text send intent inside must carry the app's
        // store link in its text.
        Intent send = chosen(click(home, R.id.layoutShare));
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.ero.magicvideo.videomaker"));
        Intent rate = click(home, R.id.layoutRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link is built from the running package name, so it follows whatever package the
        // test build uses.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), rate.getDataString());
        Intent more = click(home, R.id.layoutMoreApp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://apps.example/home", more.getDataString());
    }

    @Test
    public void backAsksFirstAndExitLeavesTheApp() {
        Activity home = Robolectric.buildActivity(EROHomeActivity.class).setup().get();
        // The first back press must only ask, not leave.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtCancel).performClick();
        // Cancel must only dismiss the dialog: nothing is started and home is not finishing.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        // A second back press shows a new dialog, and getLatestDialog returns that one, not the
        // dismissed first.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtExit).performClick();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(EROExitActivity.class.getName(), exit.getComponent().getClassName());
        // The exit screen finishes itself during setup, which is how leaving the app is checked.
        assertTrue(Robolectric.buildActivity(EROExitActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void creationsListOpenShareAndDeleteSavedVideosAndImages() throws Exception {
        // made spaces the files' modification times one minute apart, so each new file (order 2)
        // is newer than its old one (order 1).
        File oldVideo = made(TestMedia.video(new File(StoragePaths.videosDir, "old.mp4"), 1), 1);
        File newVideo = made(TestMedia.video(new File(StoragePaths.videosDir, "new.mp4"), 1), 2);
        File oldPhoto = made(TestMedia.photo(new File(StoragePaths.imagesDir, "old.jpg")), 1);
        File newPhoto = made(TestMedia.photo(new File(StoragePaths.imagesDir, "new.jpg")), 2);
        Activity home = Robolectric.buildActivity(EROHomeActivity.class).setup().get();
        EROMyCreationActivity creations = (EROMyCreationActivity) open(home, R.id.layoutCreation, EROMyCreationActivity.class);
        // Drains the looper so the fragments' lists have loaded before they are read.
        idle();

        // The video tab is the pager's first page; tapping layoutImages then moves the pager to
        // page 1, the image tab.
        tab(creations, creations.videoFragment.getView(), newVideo, oldVideo, EROSaveVideoActivity.class, "videoPath", "video/*");
        creations.findViewById(R.id.layoutImages).performClick();
        idle();
        assertEquals(1, creations.viewPager.getCurrentItem());
        tab(creations, creations.imageFragment.getView(), newPhoto, oldPhoto, EROSavedPhotoActivity.class, "saveImagePath", "image/*");
    }

    @Test
    public void creationsDeleteSavedFilesTheMediaStoreHasNotListedYet() throws Exception {
        File video = TestMedia.video(new File(StoragePaths.videosDir, "new.mp4"), 1);
        File photo = TestMedia.photo(new File(StoragePaths.imagesDir, "new.jpg"));
        // With the provider pointed at an empty folder, the saved files have no MediaStore rows.
        MediaStoreStubProvider.setFolder(tmp.newFolder()); // not scanned yet: no MediaStore rows
        Activity home = Robolectric.buildActivity(EROHomeActivity.class).setup().get();
        EROMyCreationActivity creations = (EROMyCreationActivity) open(home, R.id.layoutCreation, EROMyCreationActivity.class);
        idle();
        // The image tab is checked only after the pager has switched to it.
        deleteOnly(creations.videoFragment.getView(), video);
        creations.findViewById(R.id.layoutImages).performClick();
        idle();
        deleteOnly(creations.imageFragment.getView(), photo);
    }

    /** The tab's only file is deleted at once, with no system request, and the tab shows it has none. */
    private static void deleteOnly(View page, File file) {
        RecyclerView list = page.findViewById(R.id.gridview);
        assertEquals(Arrays.asList(file.getName()), names(list));
        // The only row is at position 0; the app's own confirmation is accepted and the file must
        // then be gone.
        row(list, 0).findViewById(R.id.imageDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        // With the list empty, the no-data text must show.
        assertTrue(page.findViewById(R.id.tv_no_data).isShown());
    }

    /** A tab lists its files newest first; a row opens its screen, shares its file, and deletes it after a confirmation. */
    private static void tab(Activity creations, View page, File newer, File older, Class<?> screen, String extra, String type) {
        RecyclerView list = page.findViewById(R.id.gridview);
        // names reads rows in adapter order, so this asserts newest first.
        assertEquals(Arrays.asList(newer.getName(), older.getName()), names(list));

        row(list, 0).performClick();
        Intent opened = shadowOf(creations).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // The first row opens its screen with the newer file's absolute path in the tab's own
        // extra.
        assertEquals(newer.getAbsolutePath(), opened.getStringExtra(extra));
        // Building the opened screen from that intent checks that it accepts the path without
        // finishing itself.
        assertFalse(Robolectric.buildActivity(screen.asSubclass(Activity.class), opened).setup().get().isFinishing());

        row(list, 0).findViewById(R.id.imageShare).performClick();
        Intent send = chosen(shadowOf(creations).getNextStartedActivity());
        assertEquals(type, send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI from the app's FileProvider; only the end of its
        // path is checked.
        assertEquals("com.ero.magicvideo.videomaker.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith(newer.getName()));

        // Deleting the older row leaves the newer one at position 0 for the final list check.
        row(list, 1).findViewById(R.id.imageDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The system's delete confirmation (MediaStore.createDeleteRequest) is answered with OK.
        shadowOf(creations).callOnActivityResult(shadowOf(creations).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        // Drains the work queued by the result before the file and the list are checked.
        idle();
        assertFalse(older.exists());
        assertEquals(Arrays.asList(newer.getName()), names(list));
        shadowOf(creations).getNextStartedActivity(); // the system's confirmation screen
    }

    private static File made(File file, int order) {
        // Base time plus order minutes: order 1 gives 1,600,000,060,000 ms and order 2 gives
        // 1,600,000,120,000 ms.
        file.setLastModified(1_600_000_000_000L + order * 60_000L);
        return file;
    }

    private static List<String> names(RecyclerView list) {
        // Draining first makes the adapter's count reflect the latest load.
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Rows without a name view are skipped, so only file rows are collected.
            if (row.findViewById(R.id.textVideoName) != null) {
                names.add(((TextView) row.findViewById(R.id.textVideoName)).getText().toString());
            }
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only holders near the screen; scrolling and draining makes the holder
        // at position exist before it is looked up, since findViewHolderForAdapterPosition returns
        // null for unbound positions.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a tile and starts the screen it asks for. */
    private static Activity open(Activity home, int tile, Class<? extends Activity> screen) {
        Intent intent = click(home, tile);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the tap's own intent, so its extras reach it as the app sent
        // them.
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(opened.isFinishing());
        return opened;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // tap started, or null if nothing was.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, which must be a send.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static void idle() {
        // Runs the main looper's pending tasks, so work posted by clicks and loads finishes before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
