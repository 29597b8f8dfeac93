/*
 * Drives the photo editor end to end under Robolectric, from picking a photo in the gallery
 * through its tools to the saved JPEG and the saved-photo screen. setUp puts one photo in a media
 * folder that a stub content provider serves. Each test opens screens by reading the next started
 * intent and building that activity. It works tools through their views and synthetic touch
 * events, and moves the main looper on by a fixed 300 ms or by polling until a condition holds.
 * Helpers reach the editor's view through the static EditImageActivity.photoEditorView, so they
 * need an editor built earlier in the same test. Two shadows replace Matrix.set and
 * MediaScannerConnection.scanFile for the whole class.
 */
package com.garlevan.videomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.editor.panels.StickerAdapter;
import app.shadow.TextEditorDialogFragment;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROGalleryActivity;
import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;
import com.garlevan.videomaker.Activity.EditImageActivity;
import com.garlevan.videomaker.PhotoEditor.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreStubProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyMatrix;

import stickerview.StickerIcon;
import stickerview.StickerItem;
import stickerview.TextSticker;

import video.editor.StoragePaths;

/** The photo editor: home → gallery (one photo) → editor → tools → save → saved-photo screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhotoEditJobsTest.Scanner.class, PhotoEditJobsTest.SelfSetMatrix.class})
public class PhotoEditJobsTest {
    // A new temporary folder for each test, so every test starts with its own media folder and
    // photo.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    // The path editor() hands to the editor; the waist test points it at another file before
    // opening the editor.
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestMedia.freshStorage();
        // The photo sits in a "Camera" subfolder, so the gallery shows one folder with that name,
        // as the first test asserts.
        File media = tmp.newFolder("media");
        photo = TestMedia.photo(new File(media, "Camera/beach.jpg"));
        // The folder is set before the provider is registered under the "media" authority.
        MediaStoreStubProvider.setFolder(media);
        Robolectric.setupContentProvider(MediaStoreStubProvider.class, "media");
    }

    @Test
    public void homePhotoEditorPicksOnePhotoFromAFolderIntoTheEditor() throws Exception {
        EROHomeActivity home = Robolectric.buildActivity(EROHomeActivity.class).setup().get();
        home.findViewById(R.id.layoutPhotoEditor).performClick();
        EROGalleryActivity gallery = (EROGalleryActivity) next(home, EROGalleryActivity.class);
        // Lets the gallery's folder list load before its rows are counted and tapped.
        idle();
        RecyclerView folders = gallery.findViewById(R.id.recyclerGalleryFolder);
        assertEquals(1, folders.getAdapter().getItemCount());
        folders.getChildAt(0).findViewById(R.id.imageFolder).performClick();
        idle();
        assertEquals("Camera", gallery.titleText.getText().toString());
        RecyclerView photos = gallery.findViewById(R.id.recyclerGalleryPhoto);
        assertEquals(1, photos.getAdapter().getItemCount());
        photos.getChildAt(0).performClick();

        // The photo row starts the editor through an intent, which is read here and then launched
        // by hand.
        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap picked = BitmapFactory.decodeFile(edit.getStringExtra("Single_Image_Select"));
        // Width × 3 equal to height × 4 means a 4:3 photo, for example 400 × 300.
        assertEquals(picked.getWidth() * 3, picked.getHeight() * 4);
        Robolectric.buildActivity(EditImageActivity.class, edit).setup();
        // The editor must load the picked file at its full width.
        assertEquals(picked.getWidth(), EditImageActivity.photoEditorView.getCurrentBitmap().getWidth());
    }

    @Test
    public void saveWritesTheJpegAndTheSavedScreenShowsIt() throws Exception {
        EROSavedPhotoActivity saved = save(editor());
        File file = new File(saved.getIntent().getStringExtra("saveImagePath"));
        // The save lands directly in StoragePaths.imagesDir.
        assertEquals(StoragePaths.imagesDir, file.getParentFile());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Bytes FF D8 are the JPEG start-of-image marker, so the file is JPEG whatever its name.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        assertEquals(image.getWidth() * 3, image.getHeight() * 4);
        int pixel = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        // Each channel may be off by up to 11, which leaves room for JPEG compression error at the
        // centre pixel.
        assertTrue(Math.abs(Color.red(pixel) - 200) < 12 && Math.abs(Color.green(pixel) - 80) < 12);
        ImageView shown = saved.findViewById(R.id.ivSavedImage);
        // The saved screen loads its image after it starts, so the test polls for it.
        waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void cropWithTheOneToOneRatioSavesASquarePhoto() throws Exception {
        EditImageActivity editor = editor();
        int height = EditImageActivity.photoEditorView.getCurrentBitmap().getHeight();
        // Tool row 0 opens the crop dialog.
        tool(editor, 0);
        DialogFragment crop = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("CropDialogFragment");
        RecyclerView ratios = crop.requireView().findViewById(R.id.fixed_ratio_list);
        // Ratio row 1 is the one-to-one ratio the test name refers to.
        row(ratios, 1).findViewById(R.id.aspect_ratio_preview).performClick();
        idle();
        crop.requireView().findViewById(R.id.imgSave).performClick();
        // Waits until the crop has been applied and its dialog has gone before saving.
        waitFor(() -> crop.getDialog() == null || !crop.getDialog().isShowing());

        File file = new File(save(editor).getIntent().getStringExtra("saveImagePath"));
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        assertEquals(image.getWidth(), image.getHeight());
        // A square crop of a 4:3 photo keeps the shorter side, so a 400 × 300 photo gives 300 ×
        // 300.
        assertEquals(height, image.getHeight());
    }

    @Test
    public void fitPutsThePhotoOnASquare() throws Exception {
        EditImageActivity editor = editor();
        int width = EditImageActivity.photoEditorView.getCurrentBitmap().getWidth();
        // Tool row 6 is Fit.
        tool(editor, 6);
        // Fit works asynchronously, so the test polls until the photo becomes square on its width,
        // for example 400 × 300 becoming 400 × 400.
        waitFor(() -> EditImageActivity.photoEditorView.getCurrentBitmap().getHeight() == width);

        File file = new File(save(editor).getIntent().getStringExtra("saveImagePath"));
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        assertEquals(width, image.getWidth());
        assertEquals(width, image.getHeight());
    }

    @Test
    public void stickerFromItsPageIsFadedDeletedAndKeptInPlaceWhenSaved() throws Exception {
        EditImageActivity editor = editor();
        PhotoEditorView photoView = EditImageActivity.photoEditorView;
        // Tool row 4 opens the sticker panel with its tabs and pager.
        tool(editor, 4);
        RecyclerView tabs = editor.findViewById(R.id.rvStickerTabs);
        // The tabs must run left to right, so tab 1 lies to the right of tab 0.
        assertTrue(row(tabs, 1).getLeft() > row(tabs, 0).getLeft());
        row(tabs, 1).performClick();
        idle();
        ViewPager pages = editor.findViewById(R.id.stickerViewPager);
        RecyclerView grid = null;
        // The pager keeps several pages alive, so the page for tab 1 is found by its first
        // sticker's asset path rather than by its index.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView page = pages.getChildAt(i).findViewById(R.id.rv);
            if (((StickerAdapter) page.getAdapter()).paths.get(0).startsWith("stickers/page2/")) {
                grid = page;
            }
        }
        row(grid, 0).performClick();
        idle();
        assertTrue(photoView.getHeight() > 0);
        assertEquals(1, photoView.getStickers().size());
        StickerItem sticker = photoView.getStickers().get(0);
        PointF center = sticker.getMappedCenter();
        // A tap on the sticker's centre selects it, which shows the opacity bar.
        tap(center.x, center.y, 1000);
        SeekBar opacity = editor.findViewById(R.id.opacitySeekBar);
        assertTrue(opacity.isShown());
        opacity.setProgress(100);
        // The bar's progress is applied unchanged as the sticker's alpha.
        assertEquals(100, sticker.getAlpha());
        // Moves the selected sticker left by half its x and up by a third of its y.
        drag(center.x, center.y, -center.x / 2, -center.y / 3, 2000);

        row(grid, 1).performClick();
        idle();
        // Adding a second sticker keeps the first, so there are two.
        assertEquals(2, photoView.getStickers().size());
        // Draws the view once before icon 1's coordinates are read; the tap there must remove the
        // second sticker and leave only the first.
        photoView.draw(new Canvas(Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888)));
        StickerIcon delete = photoView.icons.get(1);
        tap(delete.x, delete.y, 3000);
        assertEquals(Arrays.asList(sticker), photoView.getStickers());

        // The place is taken as fractions of the shown photo, so it can be compared after the save
        // even if the view changes size.
        float[] place = placeOnPhoto(sticker);
        editor.onBackPressed();
        idle();
        save(editor);
        // Saving leaves no sticker selected, and the first sticker stays where it was on the photo
        // within 0.01 of each side.
        assertNull(photoView.getCurrentSticker());
        assertArrayEquals(place, placeOnPhoto(sticker), 0.01f);
    }

    @Test
    public void textIsTypedEditedByADoubleTapAndSaved() throws Exception {
        EditImageActivity editor = editor();
        PhotoEditorView photoView = EditImageActivity.photoEditorView;
        // Tool row 5 opens the text dialog, looked up by its tag.
        tool(editor, 5);
        TextEditorDialogFragment typing = (TextEditorDialogFragment) editor.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG);
        typing.editText.setText("Hello");
        // bottomView confirms the typed text into a new text sticker.
        typing.bottomView.performClick();
        idle();
        assertEquals("Hello", ((TextSticker) photoView.getStickers().get(0)).textStyle.text);

        PointF center = photoView.getStickers().get(0).getMappedCenter();
        // Two taps 100 ms apart on the sticker count as a double tap, which reopens the dialog
        // with the sticker's text.
        tap(center.x, center.y, 1000);
        tap(center.x, center.y, 1100);
        idle();
        TextEditorDialogFragment editing = (TextEditorDialogFragment) editor.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG);
        assertEquals("Hello", editing.editText.getText().toString());
        editing.editText.setText("Hello again");
        editing.bottomView.performClick();
        idle();
        // Editing changes the same sticker in place instead of adding a second one.
        assertEquals(1, photoView.getStickers().size());
        TextSticker text = (TextSticker) photoView.getStickers().get(0);
        assertEquals("Hello again", text.textStyle.text);
        assertTrue(text.visible);

        editor.onBackPressed();
        idle();
        save(editor);
        // After the save, the edited sticker is the only one on the view.
        assertEquals(Arrays.asList(text), photoView.getStickers());
    }

    @Test
    public void overlayWarmsThePhotoAndItsBarScalesTheChange() throws Exception {
        EditImageActivity editor = editor();
        // Red is read through the GL result, the same path shownCentre uses after the overlay is
        // applied.
        int original = Color.red(shownCentre());
        // Tool row 3 opens the overlays; their adapter is set later, so the test polls for it.
        tool(editor, 3);
        RecyclerView overlays = editor.findViewById(R.id.rvOverlay);
        waitFor(() -> overlays.getAdapter() != null);
        row(overlays, 1).performClick(); // "Warm", at the bar's 70
        idle();
        int full = Color.red(shownCentre()) - original;
        editor.overlayIntensitySeekBar.setProgress(35);
        int half = Color.red(shownCentre()) - original;
        // Halving the bar from 70 to 35 must halve the red shift: with a full shift of 30, half
        // must be 13 to 17, since |2 × half − 30| ≤ 4.
        assertTrue(full + " " + half, full > 25 && Math.abs(2 * half - full) <= 4);
    }

    @Test
    public void beautyRunsAToolOnThePhotoAndItsSaveReturnsThePhotoToTheEditor() throws Exception {
        EditImageActivity editor = editor();
        Bitmap before = EditImageActivity.photoEditorView.getCurrentBitmap();
        DialogFragment beauty = beautyTool(editor, R.id.wrapFace);
        View screen = beauty.requireView();
        View photoView = screen.findViewById(R.id.photoEditorView);
        assertTrue(photoView.getHeight() > 0);
        screen.findViewById(R.id.imgSave).performClick();
        waitFor(() -> beauty.getDialog() == null || !beauty.getDialog().isShowing());

        Bitmap after = EditImageActivity.photoEditorView.getCurrentBitmap();
        // Saving the beauty tool installs a new bitmap object while leaving the pixels unchanged.
        assertTrue(after != before);
        assertArrayEquals(pixels(before), pixels(after)); // the face tool's chin handle is left out
        Bitmap saved = BitmapFactory.decodeFile(save(editor).getIntent().getStringExtra("saveImagePath"));
        // The photo saved afterwards keeps the editor's size.
        assertEquals(before.getWidth(), saved.getWidth());
        assertEquals(before.getHeight(), saved.getHeight());
    }

    @Test
    public void beautyWaistDragsReshapeThePhotoResetUndoesAndSaveKeepsTheReshape() throws Exception {
        // A 400 × 300 test photo in four solid quadrants; its corners lie far from the centre
        // drags.
        Bitmap quadrants = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                // Index (x ≥ 200 ? 1 : 0) + (y ≥ 150 ? 2 : 0) gives red top-left, green top-right,
                // blue bottom-left and yellow bottom-right.
                quadrants.setPixel(x, y, colours[(x < 200 ? 0 : 1) + (y < 150 ? 0 : 2)]);
            }
        }
        // PNG is lossless, so the editor receives the exact quadrant colours.
        photo = new File(photo.getParentFile(), "quadrants.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            quadrants.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditImageActivity editor = editor();
        Bitmap before = EditImageActivity.photoEditorView.getCurrentBitmap();
        DialogFragment beauty = beautyTool(editor, R.id.wrapWaist);
        View screen = beauty.requireView();
        PhotoEditorView photoView = screen.findViewById(R.id.photoEditorView);
        Bitmap[] shown = new Bitmap[1];
        // The callback must run before getResultBitmap returns, because shown[0] is read on the
        // next line.
        photoView.getGLSurfaceView().getResultBitmap(result -> shown[0] = result);
        Bitmap rest = shown[0];

        waist(photoView);
        photoView.getGLSurfaceView().getResultBitmap(result -> shown[0] = result);
        // The drags must change the shown result, and Reset must bring back exactly the first
        // result.
        assertFalse(Arrays.equals(pixels(rest), pixels(shown[0])));
        screen.findViewById(R.id.resetWaist).performClick();
        photoView.getGLSurfaceView().getResultBitmap(result -> shown[0] = result);
        assertArrayEquals(pixels(rest), pixels(shown[0]));

        waist(photoView);
        screen.findViewById(R.id.imgSave).performClick();
        waitFor(() -> beauty.getDialog() == null || !beauty.getDialog().isShowing());
        Bitmap after = EditImageActivity.photoEditorView.getCurrentBitmap();
        // After the save the editor's bitmap is reshaped, yet all four corner pixels match the
        // original.
        assertFalse(Arrays.equals(pixels(before), pixels(after)));
        int right = before.getWidth() - 1, bottom = before.getHeight() - 1;
        for (int[] corner : new int[][] {{0, 0}, {right, 0}, {0, bottom}, {right, bottom}}) {
            assertEquals(before.getPixel(corner[0], corner[1]), after.getPixel(corner[0], corner[1]));
        }
    }

    /** Opens Beauty from the editor and picks a tool, past its first-use popup, once its photo has loaded. */
    private static DialogFragment beautyTool(EditImageActivity editor, int toolId) throws InterruptedException {
        // Tool row 11 opens Beauty, found by the tag "BeautyDialog".
        tool(editor, 11);
        DialogFragment beauty = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("BeautyDialog");
        View screen = beauty.requireView();
        View photoView = screen.findViewById(R.id.photoEditorView);
        // Tool buttons are tapped only once the photo view has a size.
        waitFor(() -> photoView.getWidth() > 0 && photoView.getHeight() > 0);
        screen.findViewById(toolId).performClick();
        // btnDone closes the popup shown the first time a tool is opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        // Waits until loading has finished and no layout is pending, so callers see the tool's
        // final size.
        waitFor(() -> screen.findViewById(R.id.loadingView).getVisibility() == View.GONE && !screen.isLayoutRequested());
        return beauty;
    }

    /** Five drags across the middle of beauty's photo, 120 px to the right each, in small moves. */
    private static void waist(PhotoEditorView view) {
        // Each drag starts 60 px left of centre and ends 60 px right of it.
        float x = view.getWidth() / 2f - 60, y = view.getHeight() / 2f;
        // Five strokes at event times 0, 1000, 2000, 3000 and 4000 ms, so no two strokes join into
        // one gesture.
        for (long time = 0; time < 5000; time += 1000) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            // Six moves of 20 px each, 20 ms apart, reach +120 before the up event.
            for (int step = 1; step <= 6; step++) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x + step * 20, y, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x + 120, y, 0));
        }
        idle();
    }

    private static int[] pixels(Bitmap bitmap) {
        // Row-major ARGB values with a stride of one row, so two bitmaps of the same size compare
        // element by element.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void savedPhotoGoesHomeAndSharesThroughTheScanner() throws Exception {
        Intent intent = new Intent().putExtra("saveImagePath", photo.getPath());
        EROSavedPhotoActivity saved = Robolectric.buildActivity(EROSavedPhotoActivity.class, intent).setup().get();
        // Home must start EROHomeActivity; the saved screen is still used afterwards for sharing.
        saved.findViewById(R.id.ivHome).performClick();
        next(saved, EROHomeActivity.class);

        saved.findViewById(R.id.ivMoreShare).performClick();
        idle();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The buttons and package names pair up by index; each button must send the file straight
        // to its own package.
        int[] buttons = {R.id.ivFacebook, R.id.ivWhatsApp, R.id.ivInstagram};
        String[] apps = {"com.facebook.katana", "com.whatsapp", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            saved.findViewById(buttons[i]).performClick();
            idle();
            Intent direct = shadowOf(saved).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, direct.getAction());
            assertEquals(apps[i], direct.getPackage());
            assertEquals(Uri.fromFile(photo), direct.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    private EditImageActivity editor() {
        Intent intent = new Intent().putExtra("Single_Image_Select", photo.getPath());
        // Built through setup(), so the activity has been created and resumed, and the static
        // photoEditorView has been set.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** The middle pixel of the photo the editor shows, through its filter. */
    private static int shownCentre() {
        Bitmap[] shown = new Bitmap[1];
        // Relies on the callback running synchronously, as in the waist test.
        EditImageActivity.photoEditorView.getGLSurfaceView().getResultBitmap(result -> shown[0] = result);
        return shown[0].getPixel(shown[0].getWidth() / 2, shown[0].getHeight() / 2);
    }

    /** Opens the tool list with Edit and taps the tool in the given row. */
    private static void tool(EditImageActivity editor, int index) {
        editor.findViewById(R.id.btnEdit).performClick();
        idle();
        // Rows are addressed by adapter position, and row() scrolls each one into view first.
        row(editor.findViewById(R.id.rvTools), index).findViewById(R.id.wrapTool).performClick();
        idle();
    }

    /** A finger's tap on the photo at (x, y), starting at the given time. */
    private static void tap(float x, float y, long time) {
        drag(x, y, 0, 0, time);
    }

    // Sends down, one move and up, 20 ms apart in event time; with zero offsets this is a tap.
    private static void drag(float x, float y, float dx, float dy, long time) {
        PhotoEditorView view = EditImageActivity.photoEditorView;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** The sticker's centre as a share of the photo's width and height where the view shows it. */
    private static float[] placeOnPhoto(StickerItem sticker) {
        PhotoEditorView view = EditImageActivity.photoEditorView;
        RectF photo = view.getPhotoRect(view.getCurrentBitmap());
        PointF center = sticker.getMappedCenter();
        // For example, a photo shown from left 50 with width 400 and a centre x of 150 gives 0.25.
        return new float[] {(center.x - photo.left) / photo.width(), (center.y - photo.top) / photo.height()};
    }

    private static android.view.View row(RecyclerView list, int position) {
        // A position that has not been laid out has no view holder, so the list is scrolled to it
        // and the looper idled first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Save, then "Open" in the dialog that follows: the saved-photo screen. */
    private static EROSavedPhotoActivity save(EditImageActivity editor) throws Exception {
        editor.findViewById(R.id.imgSave).performClick();
        // The dialog appears after the save finishes in the background, so the test polls until an
        // AlertDialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return (EROSavedPhotoActivity) next(editor, EROSavedPhotoActivity.class);
    }

    private static android.app.Activity next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Checks the target class, then builds the activity class that StartRunner resolves from
        // the intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartRunner.activityClass(intent), intent).setup().get();
    }

    private static void idle() {
        // Runs the main looper's tasks due within the next 300 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 100 ms looper time plus 20 ms of real sleep for background threads,
        // which caps the wait at 60 s of simulated time.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** The host's Matrix: set to itself it stays as it is, as on a device (the legacy shadow resets it first). */
    @Implements(Matrix.class)
    public static class SelfSetMatrix extends ShadowLegacyMatrix {
        @RealObject
        private Matrix matrix;

        @Implementation
        @Override
        protected void set(Matrix src) {
            // Only setting a matrix to itself is skipped; any other source is copied as before.
            if (src != matrix) {
                super.set(src);
            }
        }
    }

    /** The host's media scanner: reports each scanned file, with its file uri, to the listener. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener listener) {
            // Each path is reported as scanned with its file URI; with no listener, nothing
            // happens.
            for (String path : paths) {
                if (listener != null) {
                    listener.onScanCompleted(path, Uri.fromFile(new File(path)));
                }
            }
        }
    }
}
