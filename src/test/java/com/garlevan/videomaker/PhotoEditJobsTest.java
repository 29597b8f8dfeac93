package com.garlevan.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROGalleryActivity;
import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;
import com.garlevan.videomaker.Activity.EditImageActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import video.editor.StoragePaths;

/** The photo editor: home → gallery (one photo) → editor → tools → save → saved-photo screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoEditJobsTest.Scanner.class)
public class PhotoEditJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestMedia.freshStorage();
        File media = tmp.newFolder("media");
        photo = TestMedia.photo(new File(media, "Camera/beach.jpg"));
        MediaStoreStubProvider.setFolder(media);
        Robolectric.setupContentProvider(MediaStoreStubProvider.class, "media");
    }

    @Test
    public void homePhotoEditorPicksOnePhotoFromAFolderIntoTheEditor() throws Exception {
        EROHomeActivity home = Robolectric.buildActivity(EROHomeActivity.class).setup().get();
        home.findViewById(R.id.layoutPhotoEditor).performClick();
        EROGalleryActivity gallery = (EROGalleryActivity) next(home, EROGalleryActivity.class);
        idle();
        RecyclerView folders = gallery.findViewById(R.id.recyclerGalleryFolder);
        assertEquals(1, folders.getAdapter().getItemCount());
        folders.getChildAt(0).findViewById(R.id.imageFolder).performClick();
        idle();
        assertEquals("Camera", gallery.titleText.getText().toString());
        RecyclerView photos = gallery.findViewById(R.id.recyclerGalleryPhoto);
        assertEquals(1, photos.getAdapter().getItemCount());
        photos.getChildAt(0).performClick();

        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap picked = BitmapFactory.decodeFile(edit.getStringExtra("Single_Image_Select"));
        assertEquals(picked.getWidth() * 3, picked.getHeight() * 4);
        Robolectric.buildActivity(EditImageActivity.class, edit).setup();
        assertEquals(picked.getWidth(), EditImageActivity.photoEditorView.getCurrentBitmap().getWidth());
    }

    @Test
    public void saveWritesTheJpegAndTheSavedScreenShowsIt() throws Exception {
        EROSavedPhotoActivity saved = save(editor());
        File file = new File(saved.getIntent().getStringExtra("saveImagePath"));
        assertEquals(StoragePaths.imagesDir, file.getParentFile());
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        assertEquals(image.getWidth() * 3, image.getHeight() * 4);
        int pixel = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        assertTrue(Math.abs(Color.red(pixel) - 200) < 12 && Math.abs(Color.green(pixel) - 80) < 12);
        ImageView shown = saved.findViewById(R.id.ivSavedImage);
        waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void cropWithTheOneToOneRatioSavesASquarePhoto() throws Exception {
        EditImageActivity editor = editor();
        int height = EditImageActivity.photoEditorView.getCurrentBitmap().getHeight();
        tool(editor, 0);
        DialogFragment crop = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("CropDialogFragment");
        RecyclerView ratios = crop.requireView().findViewById(R.id.fixed_ratio_list);
        row(ratios, 1).findViewById(R.id.aspect_ratio_preview).performClick();
        idle();
        crop.requireView().findViewById(R.id.imgSave).performClick();
        waitFor(() -> crop.getDialog() == null || !crop.getDialog().isShowing());

        File file = new File(save(editor).getIntent().getStringExtra("saveImagePath"));
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        assertEquals(image.getWidth(), image.getHeight());
        assertEquals(height, image.getHeight());
    }

    @Test
    public void fitPutsThePhotoOnASquare() throws Exception {
        EditImageActivity editor = editor();
        int width = EditImageActivity.photoEditorView.getCurrentBitmap().getWidth();
        tool(editor, 6);
        waitFor(() -> EditImageActivity.photoEditorView.getCurrentBitmap().getHeight() == width);

        File file = new File(save(editor).getIntent().getStringExtra("saveImagePath"));
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        assertEquals(width, image.getWidth());
        assertEquals(width, image.getHeight());
    }

    @Test
    public void beautyRunsAToolOnThePhotoAndItsSaveReturnsThePhotoToTheEditor() throws Exception {
        EditImageActivity editor = editor();
        Bitmap before = EditImageActivity.photoEditorView.getCurrentBitmap();
        tool(editor, 11);
        DialogFragment beauty = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("BeautyDialog");
        View screen = beauty.requireView();
        View photoView = screen.findViewById(R.id.photoEditorView);
        waitFor(() -> photoView.getWidth() > 0 && photoView.getHeight() > 0);
        screen.findViewById(R.id.wrapFace).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        waitFor(() -> screen.findViewById(R.id.loadingView).getVisibility() == View.GONE && !screen.isLayoutRequested());
        assertTrue(photoView.getHeight() > 0);
        screen.findViewById(R.id.imgSave).performClick();
        waitFor(() -> beauty.getDialog() == null || !beauty.getDialog().isShowing());

        Bitmap after = EditImageActivity.photoEditorView.getCurrentBitmap();
        assertTrue(after != before);
        assertEquals(before.getWidth(), after.getWidth());
        assertEquals(before.getHeight(), after.getHeight());
        Bitmap saved = BitmapFactory.decodeFile(save(editor).getIntent().getStringExtra("saveImagePath"));
        assertEquals(before.getWidth(), saved.getWidth());
        assertEquals(before.getHeight(), saved.getHeight());
    }

    @Test
    public void savedPhotoGoesHomeAndSharesThroughTheScanner() throws Exception {
        Intent intent = new Intent().putExtra("saveImagePath", photo.getPath());
        EROSavedPhotoActivity saved = Robolectric.buildActivity(EROSavedPhotoActivity.class, intent).setup().get();
        saved.findViewById(R.id.ivHome).performClick();
        next(saved, EROHomeActivity.class);

        saved.findViewById(R.id.ivMoreShare).performClick();
        idle();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));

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
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Opens the tool list with Edit and taps the tool in the given row. */
    private static void tool(EditImageActivity editor, int index) {
        editor.findViewById(R.id.btnEdit).performClick();
        idle();
        row(editor.findViewById(R.id.rvTools), index).findViewById(R.id.wrapTool).performClick();
        idle();
    }

    private static android.view.View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Save, then "Open" in the dialog that follows: the saved-photo screen. */
    private static EROSavedPhotoActivity save(EditImageActivity editor) throws Exception {
        editor.findViewById(R.id.imgSave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return (EROSavedPhotoActivity) next(editor, EROSavedPhotoActivity.class);
    }

    private static android.app.Activity next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartRunner.activityClass(intent), intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The host's media scanner: reports each scanned file, with its file uri, to the listener. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener listener) {
            for (String path : paths) {
                if (listener != null) {
                    listener.onScanCompleted(path, Uri.fromFile(new File(path)));
                }
            }
        }
    }
}
