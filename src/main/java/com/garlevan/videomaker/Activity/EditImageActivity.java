/*
 * Edits a single photo. The picture named by the Single_Image_Select extra is loaded into the
 * static photoEditorView, and tool panels slide in and out around it, with resetPanels returning
 * the screen to the tool list. Tools that redraw the whole picture capture the edited view as one
 * bitmap on a worker thread, transform it, and pass it to applyFlattened, which replaces the image
 * and drops the live filter and stickers. Saving captures the picture into editedBitmap, writes it
 * as a JPEG, and then either hands the path back to the arrange list or offers to open it.
 */
package com.garlevan.videomaker.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.PhotoEditor.photoeditor.PhotoEditorView;

import org.wysaid.nativePort.CGENativeLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adjust.AdjustAdapter;
import app.crop.CropFragment;
import app.editor.panels.EditToolsAdapter;
import app.editor.panels.FilterAdapter;
import app.editor.panels.StickerAdapter;
import app.editor.ui.EditImageBackClickListener;
import app.editor.ui.BitmapHolderCallback;
import app.editor.ui.BitmapResultHolder;
import app.editor.ui.ClearTempFilesListener;
import app.editor.ui.DismissDialogListener;
import app.editor.ui.EditImageClickListener;
import app.editor.ui.EditPagerListener;
import app.editor.ui.EditPanelClickListener;
import app.editor.ui.ExitNavigator;
import app.editor.ui.FilterIntensityBarListener;
import app.editor.ui.FilterIntensityListener;
import app.editor.ui.ResetViewsDialogListener;
import app.editor.ui.SaveDialogClickListener;
import app.editor.ui.SeekBarProgressListener;
import app.editor.ui.StickerCallback;
import app.editor.ui.StickerClickListener;
import app.editor.ui.StickerEventListener;
import app.editor.ui.AdjustIntensityListener;
import app.editor.ui.StickerPagerAdapter;
import app.editor.ui.TabClickListener;
import app.shadow.TextEditorDialogFragment;
import beauty.BeautyFragment;
import beauty.MosaicDialog;
import callbacks.FilterListener;
import filters.FilterUtils;
import stickeraction.IconTouchAction;
import stickerview.DrawableSticker;
import stickerview.StickerIcon;
import stickerview.StickerItem;
import tools.EditingToolType;
import ui.ads.InterstitialAdManager;
import video.editor.EditorHelper;
import video.editor.StoragePaths;

/**
 * Photo editor for the picture in the "Single_Image_Select" extra: tools (crop, adjust, filter,
 * overlay, stickers and text, fit, blur, splash, doodle, mosaic, beauty) change the photo shown in
 * photoEditorView, and save writes it to StoragePaths.imagesDir.
 */
public class EditImageActivity extends AppCompatActivity implements EditToolsAdapter.EditToolListener,
        StickerAdapter.StickerListener, FilterListener, CropFragment.CropHost, BeautyFragment.BeautyHost {

    /**
     * Matched in onActivityResult, where the result carries the image path under "key_image_path".
     */
    public static final int REQUEST_DOODLE = 101;

    /**
     * Static, so it is shared by every instance; each onCreate overwrites it with that screen's
     * view.
     */
    public static PhotoEditorView photoEditorView;

    public View headerLayout, mainLayout, editPanel, progressLayout, progressPanel, menuLayout, subMenuLayout,
            toolsLayout, stickerLayout, topBar, bottomBar, adjustLayout, adjustControls, filterLayout,
            overlayLayout, overlayControls, overlayPreviewLayout;
    public RecyclerView toolsRecyclerView, adjustRecyclerView, filterRecyclerView, overlayRecyclerView;
    public SeekBar opacitySeekBar, adjustSeekBar, filterIntensitySeekBar, overlayIntensitySeekBar;
    public TextView toolTitleText;
    /**
     * One title per sticker page, 13 in all; ToolPanel's item count follows this length.
     */
    public String[] toolTitles = new String[13];
    public ViewPager stickerViewPager;
    public EditToolsAdapter toolsAdapter;
    public ToolPanel toolPanel;

    public EditingToolType currentTool;
    public AdjustAdapter adjustAdapter;
    public TextEditorDialogFragment resizeTarget, stickerFragment, textEditorFragment;
    public StickerCallback stickerCallback;
    public TextEditorDialogFragment.TextEditorListener textEditorListener;
    /**
     * The sticker last added from the sticker pages.
     */
    public StickerItem currentSticker;
    public Bitmap editedBitmap;
    /**
     * When true, a successful save puts the new path at tempPaths[selectedPos] and closes the
     * editor instead of showing the saved dialog.
     */
    public boolean isFromArrange;
    public int selectedPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        isFromArrange = getIntent().getBooleanExtra("isFromArrange", false);
        selectedPos = getIntent().getIntExtra("selectedPos", 0);

        photoEditorView = findViewById(R.id.photoEditorView);
        headerLayout = findViewById(R.id.headerLayout);
        // Chained assignments make editPanel and mainLayout the same view, and progressPanel and
        // progressLayout too, so hiding one hides the other.
        editPanel = mainLayout = findViewById(R.id.mainLayout);
        progressPanel = progressLayout = findViewById(R.id.progressLayout);
        menuLayout = findViewById(R.id.menuLayout);
        // subMenuLayout and toolsLayout are the same view.
        subMenuLayout = toolsLayout = findViewById(R.id.toolsLayout);
        // The tool list's Text row shows stickerLayout (the text panel), its Sticker row
        // overlayLayout with overlayControls (the sticker pages and their tab strip); the overlay
        // previews have a panel of their own.
        stickerLayout = findViewById(R.id.textLayout);
        topBar = findViewById(R.id.topBar);
        bottomBar = findViewById(R.id.bottomBar);
        adjustLayout = findViewById(R.id.adjustLayout);
        adjustControls = findViewById(R.id.adjustControls);
        filterLayout = findViewById(R.id.filterLayout);
        overlayLayout = findViewById(R.id.stickerPagesLayout);
        // overlayControls is the same view as topBar; resetPanels hides it in its loop and then
        // shows topBar again, so that order decides the final state.
        overlayControls = topBar;
        overlayPreviewLayout = findViewById(R.id.overlayPreviewLayout);
        toolTitleText = findViewById(R.id.toolTitleText);

        findViewById(R.id.imgBack).setOnClickListener(new EditImageBackClickListener(this));
        findViewById(R.id.imgClose).setOnClickListener(new ExitHandler());
        findViewById(R.id.imgSave).setOnClickListener(new EditPanelClickListener(this));
        findViewById(R.id.btnEdit).setOnClickListener(new EditImageClickListener(this));
        findViewById(R.id.txtAddText).setOnClickListener(new StickerClickListener(this));

        toolsRecyclerView = findViewById(R.id.rvTools);
        toolsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsAdapter = new EditToolsAdapter(this);
        toolsRecyclerView.setAdapter(toolsAdapter);
        adjustRecyclerView = findViewById(R.id.rvAdjust);
        adjustRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView = findViewById(R.id.rvFilter);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        overlayRecyclerView = findViewById(R.id.rvOverlay);
        overlayRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        opacitySeekBar = findViewById(R.id.opacitySeekBar);
        // The bar spans 0 to 255.
        opacitySeekBar.setMax(255);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        adjustSeekBar = findViewById(R.id.adjustSeekBar);
        adjustSeekBar.setOnSeekBarChangeListener(new AdjustIntensityListener(this));
        filterIntensitySeekBar = findViewById(R.id.filterIntensitySeekBar);
        filterIntensitySeekBar.setOnSeekBarChangeListener(new FilterIntensityBarListener(this));
        overlayIntensitySeekBar = findViewById(R.id.overlayIntensitySeekBar);
        overlayIntensitySeekBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));

        for (int i = 0; i < toolTitles.length; i++) {
            // Titles run from "Stickers 1" to "Stickers 13".
            toolTitles[i] = "Stickers " + (i + 1);
        }
        stickerViewPager = findViewById(R.id.stickerViewPager);
        stickerViewPager.setAdapter(new StickerPagerAdapter(this));
        stickerViewPager.addOnPageChangeListener(new EditPagerListener(this));
        RecyclerView stickerTabs = findViewById(R.id.rvStickerTabs);
        stickerTabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // ToolPanel reads the pager's current page to colour the active title.
        toolPanel = new ToolPanel(stickerViewPager);
        stickerTabs.setAdapter(toolPanel);

        photoEditorView.stickerOperationListener = new StickerEventListener(this);
        // Zoom and delete handles for the selected sticker, each with its own IconTouchAction.
        StickerIcon zoomIcon = new StickerIcon(getDrawable(R.drawable.stic_scale), 3, "ZOOM");
        zoomIcon.iconEvent = new IconTouchAction();
        StickerIcon deleteIcon = new StickerIcon(getDrawable(android.R.drawable.ic_menu_close_clear_cancel), 0, "DELETE");
        deleteIcon.iconEvent = new IconTouchAction();
        photoEditorView.setIcons(Arrays.asList(zoomIcon, deleteIcon));

        // loadScaledBitmap can return null; the view then gets no image source.
        Bitmap bitmap = EditorHelper.getInstance().loadScaledBitmap(getIntent().getStringExtra("Single_Image_Select"), this);
        if (bitmap != null) {
            photoEditorView.setImageSource(bitmap);
        }
        // resetPanels shows the tool list and hides the menu; the next lines reverse that, so the
        // screen opens on the menu with its Edit button.
        resetPanels();
        progressLayout.setVisibility(View.INVISIBLE);
        // The tool list opens from the Edit button.
        toolsLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.VISIBLE);
    }

    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // Starts one view height below its place, or 300 px when the view has not been measured
        // yet (a GONE view has height 0), and slides up over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight() > 0 ? view.getHeight() : 300, 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public void slideDown(View view) {
        // Clearing the animation stops a slide that is still running from drawing after the view
        // is hidden.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    /**
     * Closes every tool panel and shows the header and the tool list again.
     */
    public void resetPanels() {
        // Every tool panel is hidden, the opacity bar included.
        for (View panel : new View[]{stickerLayout, adjustLayout, adjustControls, filterLayout, overlayLayout, overlayControls, overlayPreviewLayout, opacitySeekBar}) {
            panel.clearAnimation();
            panel.setVisibility(View.GONE);
        }
        // Shown again after the loop, since the loop hid it under its other name, overlayControls.
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * After a tool dialog replaced the photo: the tool list is shown again and redrawn.
     */
    public void refreshTools() {
        resetPanels();
        // notifyDataSetChanged rebinds every tool row.
        toolsAdapter.notifyDataSetChanged();
    }

    public boolean isPanelOpen() {
        // The same panels decide whether back closes a panel or asks to leave the editor.
        return stickerLayout.getVisibility() == View.VISIBLE || adjustLayout.getVisibility() == View.VISIBLE
                || filterLayout.getVisibility() == View.VISIBLE || overlayLayout.getVisibility() == View.VISIBLE
                || overlayPreviewLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Moves the adjust bar to the chosen adjustment's slider position.
     */
    public void onAdjustSelected(AdjustAdapter.AdjustItem item) {
        // sliderPosition is scaled by the bar's maximum, so 0.5 on a bar of 100 puts the thumb at
        // 50.
        adjustSeekBar.setProgress(Math.round(item.sliderPosition * adjustSeekBar.getMax()));
    }

    @Override
    public void onStickerSelected(Bitmap sticker) {
        // A null sticker bitmap is ignored.
        if (sticker == null) {
            return;
        }
        // The new sticker is kept in currentSticker and added to the view.
        currentSticker = new DrawableSticker(this, 0, new BitmapDrawable(getResources(), sticker));
        photoEditorView.addSticker(currentSticker);
    }

    /**
     * Replaces the photo with a tool's result; its filter and stickers are already part of it.
     */
    public void applyFlattened(Bitmap bitmap) {
        // Stickers and the filter are already drawn into bitmap, so they are removed here to keep
        // them from being drawn a second time on top.
        photoEditorView.getStickers().clear();
        photoEditorView.resetStickers();
        photoEditorView.setFilterEffect("");
        photoEditorView.setImageSource(bitmap);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel; only then does it offer to leave.
        if (isPanelOpen()) {
            resetPanels();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("Discard your changes and leave the editor?")
                .setPositiveButton("Exit", new ClearTempFilesListener(this))
                .setNegativeButton("Cancel", new DismissDialogListener(this))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful doodle result that carries data is used; if decoding fails, the photo
        // stays unchanged.
        if (requestCode == REQUEST_DOODLE && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("key_image_path"));
            if (bitmap != null) {
                photoEditorView.setImageSource(bitmap);
            }
        }
    }

    /**
     * Header close button: leaves the editor, through an interstitial when one is ready.
     */
    public class ExitHandler implements View.OnClickListener {
        public final EditImageActivity activity = EditImageActivity.this;

        @Override
        public void onClick(View v) {
            // Shows an interstitial when one is ready and passes ExitNavigator to it; otherwise
            // the editor closes at once.
            if (InterstitialAdManager.getInstance(activity).isAdReady()) {
                InterstitialAdManager.getInstance(activity).showAd(new ExitNavigator(this), activity);
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Captures the photo as edited (filter and stickers) on a worker thread.
     */
    public abstract class ResultOwner extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... params) {
            // A one-element array acts as a box for the capture callback to fill; polling every 20
            // ms ends only once a bitmap is stored.
            Bitmap[] result = {null};
            photoEditorView.captureBitmap(new BitmapResultHolder(this, result));
            while (result[0] == null) {
                SystemClock.sleep(20);
            }
            return result[0];
        }
    }

    /**
     * Same capture for the tools that redraw the whole photo (fit, blur, splash, mosaic): they work
     * on the flattened picture.
     */
    public abstract class ImageLoadCallback extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the capture starts.
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap[] result = {null};
            photoEditorView.captureBitmap(new BitmapHolderCallback(this, result));
            while (result[0] == null) {
                SystemClock.sleep(20);
            }
            // process runs on the worker thread, so subclasses must not touch views inside it.
            return process(result[0]);
        }

        public abstract Bitmap process(Bitmap flattened);

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Back on the UI thread: the progress view is hidden and the result replaces the
            // photo.
            progressLayout.setVisibility(View.INVISIBLE);
            applyFlattened(bitmap);
        }
    }

    /**
     * First step of saving: keeps the edited photo in editedBitmap, before SaveImageTask's
     * background step runs.
     */
    public class PrepareImageTask extends ResultOwner {
        @Override
        public Bitmap doInBackground(Void... params) {
            // Stored in the field that SaveImageTask reads for the JPEG.
            editedBitmap = super.doInBackground(params);
            return editedBitmap;
        }
    }

    /**
     * Second step of saving (runs after PrepareImageTask on the serial executor): writes the photo
     * as a JPEG to StoragePaths.imagesDir, then asks whether to open it.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... params) {
            // The timestamp gives each save a new file name.
            StoragePaths.imagesDir.mkdirs();
            File file = new File(StoragePaths.imagesDir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100, the highest JPEG setting.
                editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                // A write failure returns null, which makes onPostExecute report that the photo
                // was not saved.
                return null;
            }
            // The media scan makes the new file visible to gallery apps.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
            return file.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String path) {
            // The bounds check stops a stale index from throwing; without it, set would fail if
            // the arrange list shrank.
            if (path != null && isFromArrange && selectedPos < EditorHelper.tempPaths.size()) {
                EditorHelper.tempPaths.set(selectedPos, path);
                finish();
                return;
            }
            // Both buttons start with null listeners; getButton returns them only after show, and
            // a View listener set on them keeps a tap from closing the dialog automatically.
            AlertDialog dialog = new AlertDialog.Builder(EditImageActivity.this)
                    .setMessage(path != null ? "Photo saved." : "The photo could not be saved.")
                    .setPositiveButton("Open", null)
                    .setNegativeButton("Cancel", null)
                    .setCancelable(false)
                    .show();
            View open = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (path != null) {
                open.setOnClickListener(new SaveDialogClickListener(EditImageActivity.this, dialog, path));
            } else {
                // There is no file to open, so the Open button is hidden.
                open.setVisibility(View.GONE);
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ResetViewsDialogListener(EditImageActivity.this, dialog));
        }
    }

    /**
     * Filter previews of the photo in the filter panel.
     */
    public class LoadFilterTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public final List<FilterUtils.FilterBean> filters;
        public final RecyclerView list;
        public final View panel;

        public LoadFilterTask() {
            this(FilterUtils.getFilterList(), filterRecyclerView, filterLayout);
        }

        public LoadFilterTask(List<FilterUtils.FilterBean> filters, RecyclerView list, View panel) {
            this.filters = filters;
            this.list = list;
            this.panel = panel;
        }

        @Override
        public void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public List<Bitmap> doInBackground(Void... params) {
            Bitmap photo = photoEditorView.getCurrentBitmap();
            // The longest side becomes 150 px: a 3000 x 2000 photo gives a scale of 0.05 and a 150
            // x 100 thumbnail.
            float scale = 150f / Math.max(photo.getWidth(), photo.getHeight());
            Bitmap thumb = Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)),
                    Math.max(1, Math.round(photo.getHeight() * scale)), true);
            List<Bitmap> previews = new ArrayList<>();
            for (FilterUtils.FilterBean filter : filters) {
                // One preview per filter, each at full intensity 1.0.
                previews.add(CGENativeLibrary.filterImage_MultipleEffects(thumb, filter.config, 1.0f));
            }
            return previews;
        }

        @Override
        public void onPostExecute(List<Bitmap> previews) {
            progressLayout.setVisibility(View.INVISIBLE);
            // The activity fills two roles in the adapter; previews and filters share the same
            // order.
            list.setAdapter(new FilterAdapter(previews, EditImageActivity.this, EditImageActivity.this, filters));
            // The tool list and header make way for the panel sliding up.
            slideDown(toolsLayout);
            headerLayout.setVisibility(View.GONE);
            slideUp(panel);
        }
    }

    /**
     * Overlay previews in the overlay panel, with its intensity bar.
     */
    public class LoadOverlayTask extends LoadFilterTask {
        public LoadOverlayTask() {
            // The same loading path, fed with the overlay list and shown in overlayPreviewLayout.
            super(FilterUtils.getOverlayList(), overlayRecyclerView, overlayPreviewLayout);
        }
    }

    /**
     * Makes the photo square: centred on white (fit) or on a blurred, enlarged copy of itself.
     */
    public class LoadFitTask extends ImageLoadCallback {
        public final boolean plainBackground;

        public LoadFitTask(boolean plainBackground) {
            this.plainBackground = plainBackground;
        }

        @Override
        public Bitmap process(Bitmap photo) {
            // The square takes the longest side: a 1200 x 800 photo gives 1200 x 1200, with the
            // photo drawn at offset (0, 200).
            int size = Math.max(photo.getWidth(), photo.getHeight());
            Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(square);
            if (plainBackground) {
                canvas.drawColor(Color.WHITE);
            } else {
                // The blurred copy is stretched to the square, so its aspect ratio is not kept.
                Bitmap background = Bitmap.createScaledBitmap(FilterUtils.blurBitmap(photo), size, size, true);
                canvas.drawBitmap(background, 0, 0, null);
            }
            canvas.drawBitmap(photo, (size - photo.getWidth()) / 2f, (size - photo.getHeight()) / 2f, null);
            return square;
        }
    }

    /**
     * Colour splash: the photo turns black and white except a circle in the middle.
     */
    public class LoadSplashTask extends ImageLoadCallback {
        @Override
        public Bitmap process(Bitmap photo) {
            Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            ColorMatrix grey = new ColorMatrix();
            // Saturation 0 turns the first drawing grey.
            grey.setSaturation(0f);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(grey));
            canvas.drawBitmap(photo, 0, 0, paint);
            // save and restore limit the circular clip to the colour redraw alone.
            canvas.save();
            Path circle = new Path();
            // The radius is a third of the shorter side: 800 / 3 ≈ 266.7 px for a 1200 x 800
            // photo.
            circle.addCircle(photo.getWidth() / 2f, photo.getHeight() / 2f,
                    Math.min(photo.getWidth(), photo.getHeight()) / 3f, Path.Direction.CW);
            canvas.clipPath(circle);
            canvas.drawBitmap(photo, 0, 0, null);
            canvas.restore();
            return result;
        }
    }

    /**
     * Opens the mosaic dialog on the flattened photo; the dialog hands its result back to
     * photoEditorView.
     */
    public class LoadMosaicTask extends ImageLoadCallback {
        @Override
        public Bitmap process(Bitmap photo) {
            // The photo is returned as captured; only the flattening is needed.
            return photo;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // super runs first, so the flattened photo is already in the view when the dialog
            // opens on the same bitmap.
            super.onPostExecute(bitmap);
            MosaicDialog.show(EditImageActivity.this, bitmap);
        }
    }

    /**
     * Strip of sticker pages; a tap opens that page in the pager below its title.
     */
    public class ToolPanel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final EditImageActivity activity = EditImageActivity.this;
        public final ViewPager viewPager;

        public ToolPanel(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView label = new TextView(parent.getContext());
            // 12 dp converted to pixels for this screen's density.
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            label.setPadding(padding, padding, padding, padding);
            label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(label) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView label = (TextView) holder.itemView;
            label.setText(toolTitles[position]);
            // The title of the pager's current page uses the accent colour and every other title
            // is white.
            label.setTextColor(viewPager.getCurrentItem() == position ? getResources().getColor(R.color.colorAccent) : Color.WHITE);
            // TabClickListener receives this adapter and the row position.
            label.setOnClickListener(new TabClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // One row per entry in toolTitles.
            return toolTitles.length;
        }
    }
}
