/*
 * Builds a photo slideshow with transitions. Photos arrive from the gallery screen through
 * onActivityResult, and showResults and startProcessing then start a worker thread that renders
 * frames into frameList. Meanwhile a handler loop on the main thread shows those frames in the
 * preview as soon as they exist. The UI and the render thread share the volatile flags and the
 * synchronized frameList, so playback simply waits at the first frame not yet written. Picking a
 * transition either starts a fresh render or tells the running one to cancel. Export runs ffmpeg
 * on its own thread and sends progress back through runOnUiThread.
 */
package com.garlevan.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.arthenica.mobileffmpeg.Config;
import com.ero.magicvideo.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.editor.ui.DialogDismissListener;
import app.editor.ui.ExportFailureRunnable;
import app.editor.ui.ExportStartListener;
import app.editor.ui.MagicActivityHolder;
import app.editor.ui.MagicDialogCancelListener;
import app.editor.ui.MagicExitDialogListener;
import app.editor.ui.MagicPauseRunnable;
import app.editor.ui.MagicPlaybackEndRunnable;
import app.editor.ui.MagicSaveRunnable;
import app.editor.ui.MagicExportProgressRunnable;
import app.editor.ui.MagicTabClickListener;
import app.editor.ui.TransitionRenderTask;
import app.gallery.TransitionAdapter;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import model.FrameItem;
import video.editor.EditorHelper;
import video.editor.StoragePaths;
import x7.RenderConfig;

/**
 * FX video maker: the user picks 5 to 15 photos in the gallery, TransitionRenderTask renders 22
 * transition frames between each adjacent pair into StoragePaths.effectImageDir, the frames play
 * as a preview, a transition can be chosen from the strip, and Export joins the frame folders into
 * an mp4 in StoragePaths.videosDir with ffmpeg.
 */
public class EROMagicActivity extends AppCompatActivity {
    public static final int status = 0;
    /**
     * Request code of the gallery screen; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_PHOTOS = 1122;
    /** Preview and export rate: 25 frames per second. */
    public static final int FRAME_MS = 40;

    /**
     * Every playback runnable is posted here, so it runs on the UI thread; cleanUp drops
     * everything queued on it at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The chosen photos, in order; TransitionRenderTask reads their paths. */
    public final List<FrameItem> imageList = new ArrayList<>();
    /** Rendered frames in play order; the render thread appends to it. */
    public final List<FrameItem> frameList = Collections.synchronizedList(new ArrayList<FrameItem>());
    /**
     * Filled with 0 to 26 in onCreate, one entry per transition icon in the strip.
     */
    public int[] randomEffects;
    public String[] tabTitles = {"Transition"};

    // Render state, shared with the render thread.
    public volatile int selectedEffect;
    public volatile boolean isRandomEffect = true;
    public volatile boolean isCancelled;
    public volatile boolean isRenderDone;
    public volatile boolean isRenderSuccess;
    public volatile boolean shouldExportList;
    public boolean isExporting;
    public Thread renderThread;

    // Transition choice (TransitionClickListener).
    public boolean transitionChanged;
    public boolean applyTransitionNow = true;
    public boolean isDefaultTransition = true;
    public boolean transitionPending;
    public int transitionIndex;

    // Preview playback, position and duration in frames.
    public boolean paused = true;
    public boolean atEnd;
    /**
     * position is the next frame index to show and duration is the last frame index; both count
     * frames, not milliseconds.
     */
    public int position;
    public int duration;
    public MediaPlayer mediaPlayer;
    public Runnable hideRunnable;
    public Runnable playbackRunnable;

    // Tool panels (MagicTabClickListener).
    public boolean isEditMode = true;
    public boolean isReady;
    public TabHolder tabHolder;
    public TransitionAdapter transitionAdapter;

    public ImageView previewImage, playButton, pauseButton;
    public View exportButton, loadingView, progressOverlay, editPanel;
    public LinearLayout tabsPanel;
    public TextView titleText, timeText, percentText, messageText;
    public SeekBar seekBar;
    public ProgressBar progressBar;

    // Export dialog views, set by ExportStartListener.
    public Dialog exportDialog;
    public ProgressBar exportProgressBar;
    public TextView progressText, exportTitleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic);
        previewImage = findViewById(R.id.imagePreview);
        playButton = findViewById(R.id.imagePlay);
        pauseButton = findViewById(R.id.imagePause);
        exportButton = findViewById(R.id.imageExport);
        loadingView = findViewById(R.id.textLoading);
        progressOverlay = findViewById(R.id.layoutProgress);
        progressBar = findViewById(R.id.progressBar);
        percentText = findViewById(R.id.textPercent);
        messageText = findViewById(R.id.textMessage);
        titleText = findViewById(R.id.textTitle);
        timeText = findViewById(R.id.textTime);
        seekBar = findViewById(R.id.seekBar);
        tabsPanel = findViewById(R.id.layoutTabs);
        editPanel = findViewById(R.id.layoutEdit);
        // 27 entries, matching the 27 drawables in the transitions array below.
        randomEffects = new int[27];
        for (int i = 0; i < randomEffects.length; i++) {
            randomEffects[i] = i;
        }
        // The same instance is posted by the play button, by startProcessing and by
        // startPlayback's delayed repost, so removing it by reference removes any pending copy.
        playbackRunnable = new MagicPlaybackEndRunnable(this);

        findViewById(R.id.imageBack).setOnClickListener(v -> onBackPressed());
        playButton.setOnClickListener(v -> {
            paused = false;
            atEnd = false;
            updatePlayIcon();
            // Any queued copy is removed first so that only one pending copy of the loop runnable
            // sits in the handler queue at a time.
            handler.removeCallbacks(playbackRunnable);
            handler.post(playbackRunnable);
        });
        pauseButton.setOnClickListener(v -> {
            paused = true;
            updatePlayIcon();
        });
        exportButton.setOnClickListener(v -> showExportDialog());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // startPlayback's own setProgress also fires this listener; acting only on user
                // drags keeps the loop from decoding each frame twice.
                if (fromUser) {
                    // Moving position makes playback carry on from the dragged frame rather than
                    // jumping back.
                    position = progress;
                    showFrame(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        // Tool panels: one tab per title, each page of the pager holds that tool.
        // Row i shows transition i; row 0 is "random", a new effect for every pair.
        int[] transitions = {R.drawable.ic_transition_0, R.drawable.ic_transition_1, R.drawable.ic_transition_2,
                R.drawable.ic_transition_3, R.drawable.ic_transition_4, R.drawable.ic_transition_5, R.drawable.ic_transition_6,
                R.drawable.ic_transition_7, R.drawable.ic_transition_8, R.drawable.ic_transition_9, R.drawable.ic_transition_10,
                R.drawable.ic_transition_11, R.drawable.ic_transition_12, R.drawable.ic_transition_13, R.drawable.ic_transition_14,
                R.drawable.ic_transition_15, R.drawable.ic_transition_16, R.drawable.ic_transition_17, R.drawable.ic_transition_18,
                R.drawable.ic_transition_19, R.drawable.ic_transition_20, R.drawable.ic_transition_21, R.drawable.ic_transition_22,
                R.drawable.ic_transition_23, R.drawable.ic_transition_24, R.drawable.ic_transition_25, R.drawable.ic_transition_26};
        transitionAdapter = new TransitionAdapter(transitions, new MagicActivityHolder(this));
        RecyclerView transitionList = new RecyclerView(this);
        transitionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        transitionList.setAdapter(transitionAdapter);
        // One page per tab title; the pager reuses these view instances instead of building new
        // ones.
        final View[] pages = {transitionList};
        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                // A view can have only one parent, so destroyItem must remove the page before
                // instantiateItem can add the same view again.
                container.addView(pages[index]);
                return pages[index];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The tab listeners reach the pager through this holder.
        tabHolder = new TabHolder(pager);
        for (int i = 0; i < tabTitles.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(tabTitles[i]);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(new MagicTabClickListener(tabHolder, i));
            tabsPanel.addView(tab);
        }
        // Only the preview shows until photos arrive; showResults and refreshState reveal the
        // rest.
        exportButton.setVisibility(View.GONE);
        tabsPanel.setVisibility(View.GONE);
        editPanel.setVisibility(View.GONE);
        progressOverlay.setVisibility(View.GONE);

        // Photos come from the gallery in magic mode; the checker waits until they are there.
        Intent intent = new Intent(this, EROGalleryActivity.class);
        intent.putExtra("isMagicMode", true);
        startActivityForResult(intent, REQUEST_PHOTOS);
        handler.post(new MagicPauseRunnable(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from any other request are ignored.
        if (requestCode != REQUEST_PHOTOS) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // The arrange screen left the chosen photos, in order, in EditorHelper.effects.
            imageList.clear();
            imageList.addAll(EditorHelper.getInstance().effects);
        } else if (imageList.isEmpty()) {
            handler.removeCallbacks(hideRunnable);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        updatePlayIcon();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open tool panel and returns to the tab row; only when no panel is
        // open does it ask to leave.
        if (isReady) {
            isReady = false;
            isEditMode = true;
            refreshState();
            return;
        }
        // Paused before the dialog so the preview does not advance behind it.
        paused = true;
        updatePlayIcon();
        new AlertDialog.Builder(this)
                .setTitle("Alert!")
                .setMessage("If you leave this page your video will be lost.\n\nAre you sure want to Exit ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new MagicExitDialogListener(this))
                .setNegativeButton("Cancel", MagicDialogCancelListener.instance)
                .show();
    }

    /** Title of tab index. */
    public CharSequence getLabel(int index) {
        return tabTitles[index];
    }

    /** Photos are in: show the first one and the tools, and render the transitions. */
    public void showResults() {
        // Needs at least one photo in imageList, otherwise get(0) throws.
        previewImage.setImageBitmap(loadBitmap(imageList.get(0).path));
        exportButton.setVisibility(View.VISIBLE);
        refreshState();
        startProcessing();
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /** Shows the tab row or the open tool panel. */
    public void refreshState() {
        tabsPanel.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        editPanel.setVisibility(isReady ? View.VISIBLE : View.GONE);
    }

    /** A tool tab was opened: its list marks the current transition. */
    public void notifyTabSelected() {
        // notifyDataSetChanged rebinds every row so the highlight moves to the current transition.
        transitionAdapter.selectedPosition = transitionIndex;
        transitionAdapter.notifyDataSetChanged();
    }

    public void onTransitionPicked() {
        paused = true;
        updatePlayIcon();
        applyTransitionNow = true;
    }

    /** Renders again with the chosen transition; position 0 is a random effect per pair. */
    public void applyTransition() {
        // Copies the choice into the volatile fields that the render thread reads;
        // isDefaultTransition true means row 0, a random effect for each pair.
        selectedEffect = transitionIndex;
        isRandomEffect = isDefaultTransition;
        transitionPending = false;
        // A new render starts only when none is running, so two threads never write the same frame
        // folder and list at once.
        if (renderThread != null && renderThread.isAlive()) {
            // The render stops and posts ShowProgressRunnable, which starts it again.
            isCancelled = true;
        } else {
            startProcessing();
        }
    }

    /** Clears the old frames and renders every transition on a worker thread. */
    public void startProcessing() {
        // A restart can arrive after the user has left the screen; no rendering is started then.
        if (isFinishing()) {
            return;
        }
        // Old frames and files go before the new thread starts, so frames of the previous
        // transition never play.
        frameList.clear();
        deleteChildren(StoragePaths.effectImageDir);
        StoragePaths.effectImageDir.mkdirs();
        position = 0;
        // With 5 photos there are 4 pairs of 22 frames, 88 frames in all, so duration is 87; a
        // single photo gives -1, which the seek bar clamps to 0.
        duration = (imageList.size() - 1) * 22 - 1;
        seekBar.setMax(Math.max(duration, 0));
        progressBar.setProgress(0);
        percentText.setText("0% ");
        progressOverlay.setVisibility(View.VISIBLE);
        // renderThread keeps the newest thread so applyTransition can check whether it is still
        // alive.
        renderThread = new Thread(new TransitionRenderTask(this));
        renderThread.start();
        // Playback starts at once; startPlayback waits on any frame that is not rendered yet.
        paused = false;
        atEnd = false;
        updatePlayIcon();
        handler.removeCallbacks(playbackRunnable);
        handler.post(playbackRunnable);
    }

    /** Shows the frame at position and plays on; waits while that frame is not rendered yet. */
    public void startPlayback() {
        // Returning without a repost is what stops the loop; the next play tap posts it again.
        if (paused) {
            return;
        }
        // When the frame at position is not rendered yet, position stays where it is and the
        // repost below retries it after FRAME_MS, so playback follows the render.
        if (position < frameList.size()) {
            showFrame(position);
            seekBar.setProgress(position);
            timeText.setText(formatTime(position));
            position++;
        }
        // Reposts every 40 ms while playing, which gives the 25 fps preview rate.
        handler.postDelayed(playbackRunnable, FRAME_MS);
    }

    public void showFrame(int index) {
        // Indexes past the rendered frames are ignored, because the seek bar can be dragged beyond
        // them.
        if (index < frameList.size()) {
            previewImage.setImageBitmap(loadBitmap(frameList.get(index).path));
        }
    }

    public void updatePlayIcon() {
        // Reaching the end also shows the play button, just as a pause does.
        boolean stopped = paused || atEnd;
        playButton.setVisibility(stopped ? View.VISIBLE : View.INVISIBLE);
        pauseButton.setVisibility(stopped ? View.INVISIBLE : View.VISIBLE);
    }

    /** "mm:ss" of a frame position. */
    public CharSequence formatTime(int frame) {
        // Frame 1500 gives 1500 * 40 = 60000 ms, 60 seconds, shown as "01:00".
        int seconds = frame * FRAME_MS / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void showExportDialog() {
        paused = true;
        updatePlayIcon();
        // A new dialog is built on each tap; ExportStartListener receives it along with the
        // activity.
        Dialog dialogVideoFx = new Dialog(this);
        dialogVideoFx.setContentView(R.layout.dialog_reward);
        ((TextView) dialogVideoFx.findViewById(R.id.txtTitle)).setText("Export Video");
        TextView txtWatch = dialogVideoFx.findViewById(R.id.txtWatch);
        txtWatch.setText("Export");
        txtWatch.setOnClickListener(new ExportStartListener(this, dialogVideoFx));
        dialogVideoFx.findViewById(R.id.txtCancel).setOnClickListener(new DialogDismissListener(this, dialogVideoFx));
        dialogVideoFx.show();
    }

    /** Joins the frame folders listed in listPath into an mp4 in StoragePaths.videosDir. */
    public void exportVideo(String listPath) {
        shouldExportList = false;
        StoragePaths.videosDir.mkdirs();
        // The timestamp gives each export a new file name, so earlier videos are kept.
        String outputPath = new File(StoragePaths.videosDir, "Magic_Video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The ffmpeg concat demuxer reads the inputs listed in listPath; -safe 0 accepts absolute
        // paths in that list, and the output is MPEG-4 video at quality 3 in yuv420p pixel format.
        String[] command = {"-f", "concat", "-safe", "0", "-i", listPath, "-vcodec", "mpeg4", "-q:v", "3", "-pix_fmt", "yuv420p", outputPath};
        // FFmpeg.execute blocks until encoding ends, so it runs off the UI thread.
        new Thread(new ExportRunnable(command, outputPath)).start();
    }

    /** Stops rendering and playback and deletes the rendered frames. */
    public void cleanUp() {
        // Tells the render thread to stop before its frame folder is deleted below.
        isCancelled = true;
        // A null token removes every callback and message, which ends the playback loop and any
        // other queued runnable.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        deleteChildren(StoragePaths.effectImageDir);
    }

    /**
     * Depth first: a directory's contents are deleted before the directory itself, and dir itself
     * is kept. listFiles returns null for plain files and missing paths, which ends the recursion.
     */
    public static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteChildren(file);
            file.delete();
        }
    }

    /** The photo at path, scaled down on decode to about 1000 px. */
    public Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // A 4000 x 3000 photo: 4000/2 >= 1000 gives 2, 4000/4 >= 1000 gives 4, then 4000/8 = 500
        // and 3000/8 = 375 stop the loop, so it decodes at 1000 x 750. An unreadable file leaves
        // the sizes at -1, the loop never runs, and the decode returns null.
        while (options.outWidth / (options.inSampleSize * 2) >= 1000 || options.outHeight / (options.inSampleSize * 2) >= 1000) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap scaled to fit inside width x height, keeping its aspect ratio. */
    public Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio makes the result fit: 2000 x 1000 into 500 x 500 gives min(0.25, 0.5)
        // = 0.25, so 500 x 250; Math.max keeps each side at least 1 px.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * A width x height frame: background stretched to cover it and dimmed, with image centred on
     * top, scaled by scale and turned by rotation degrees.
     */
    public Bitmap composeFrame(Bitmap background, Bitmap image, int width, int height, float scale, float rotation) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        // The larger ratio makes the background cover the frame; the translation centres it, so
        // any overflow is cropped equally on both sides.
        float cover = Math.max((float) width / background.getWidth(), (float) height / background.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(cover, cover);
        matrix.postTranslate((width - background.getWidth() * cover) / 2.0f, (height - background.getHeight() * cover) / 2.0f);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Alpha 90 out of 255 over the black fill dims the background.
        paint.setAlpha(90);
        canvas.drawBitmap(background, matrix, paint);
        // The image is centred first, then scaled and rotated about the frame centre, so it stays
        // centred whatever the scale and angle.
        matrix.setTranslate((width - image.getWidth()) / 2.0f, (height - image.getHeight()) / 2.0f);
        matrix.postScale(scale, scale, width / 2.0f, height / 2.0f);
        matrix.postRotate(rotation, width / 2.0f, height / 2.0f);
        canvas.drawBitmap(image, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return frame;
    }

    /**
     * Dissolve in blocks: the 22 x 22 cells of RenderConfig.grid fill at random, a share more on
     * every frame, and filled cells stay filled for the rest of the transition.
     */
    public Bitmap createPatternMask(int width, int height, int frameIndex) {
        // The grid is shared static state that this method only ever fills, never clears, so cells
        // stay filled across calls.
        int[][] grid = RenderConfig.grid;
        int cells = grid.length * grid[0].length;
        // Frame f aims for cells * (f + 1) / frameCount filled cells, so the last frame index,
        // frameCount - 1, fills every cell; Math.min caps any later index.
        int target = Math.min(cells, cells * (frameIndex + 1) / RenderConfig.frameCount);
        int filled = 0;
        // Cells that are already filled are counted, so only the difference is added on this call.
        for (int[] row : grid) {
            for (int cell : row) {
                filled += cell;
            }
        }
        Random random = new Random();
        // Picks random cells until target is reached; a pick on a filled cell is retried, and
        // because target never exceeds cells the loop ends.
        while (filled < target) {
            int[] row = grid[random.nextInt(grid.length)];
            int col = random.nextInt(row.length);
            if (row[col] == 0) {
                row[col] = 1;
                filled++;
            }
        }
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        float cellWidth = (float) width / grid[0].length;
        float cellHeight = (float) height / grid.length;
        for (int r = 0; r < grid.length; r++) {
            for (int c = 0; c < grid[r].length; c++) {
                if (grid[r][c] != 0) {
                    // Draws each filled cell's rectangle, scaled so that the grid spans the whole
                    // mask.
                    canvas.drawRect(c * cellWidth, r * cellHeight, (c + 1) * cellWidth, (r + 1) * cellHeight, RenderConfig.eraserPaint);
                }
            }
        }
        return mask;
    }

    /** Fully opaque: the next photo shows at once (a cut). */
    public Bitmap createFullMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel is opaque black.
        mask.eraseColor(Color.BLACK);
        return mask;
    }

    /** Wipe from the top: a band growing downwards. */
    public Bitmap createOverlayMask(int width, int height, int frameIndex) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The band is height * frameIndex / frameCount tall: empty at frame 0 and the full height
        // when frameIndex equals frameCount.
        new Canvas(mask).drawRect(0, 0, width, (float) height * frameIndex / RenderConfig.frameCount, RenderConfig.eraserPaint);
        return mask;
    }

    /** Wipe from the right: a band growing leftwards. */
    public Bitmap createRevealMask(int width, int height, int frameIndex) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The band's left edge moves from width at frame 0 to 0 when frameIndex equals frameCount.
        new Canvas(mask).drawRect(width - (float) width * frameIndex / RenderConfig.frameCount, 0, width, height, RenderConfig.eraserPaint);
        return mask;
    }

    /** Called after a shape mask is drawn; this screen needs no per-mask work. */
    public void onMaskDrawn() {
    }

    /** Opens the tool panel of a tab (MagicTabClickListener). */
    public class TabHolder {
        /**
         * owner and callback both refer to this activity.
         */
        public final EROMagicActivity owner = EROMagicActivity.this;
        public final EROMagicActivity callback = EROMagicActivity.this;
        public final ViewPager pager;

        public TabHolder(ViewPager pager) {
            this.pager = pager;
        }
    }

    /** Runs the export command; progress, success and failure go to the UI thread. */
    public class ExportRunnable implements Runnable {
        public final EROMagicActivity activity = EROMagicActivity.this;
        public final String[] command;
        public final String outputPath;
        /**
         * Taken from the frames rendered when the export starts; Math.max keeps the divisor at
         * least 1 when there are no frames.
         */
        public final int totalMs = Math.max(1, frameList.size() * FRAME_MS);

        public ExportRunnable(String[] command, String outputPath) {
            this.command = command;
            this.outputPath = outputPath;
        }

        @Override
        public void run() {
            // Statistics are reset so the time from an earlier export does not leak into this
            // progress.
            Config.resetStatistics();
            Config.enableStatisticsCallback(new ProgressCallback());
            // mobile-ffmpeg returns 0 on success; any other code goes to the failure runnable with
            // the same output path.
            if (FFmpeg.execute(command) == 0) {
                runOnUiThread(new MagicSaveRunnable(this, outputPath));
            } else {
                runOnUiThread(new ExportFailureRunnable(this, outputPath));
            }
        }

        public class ProgressCallback implements StatisticsCallback {
            public final ExportRunnable parent = ExportRunnable.this;

            @Override
            public void apply(Statistics statistics) {
                // getTime is the encoded time in ms; with 88 frames totalMs is 3520, so 1760 ms
                // reports 50, and values over 100 are dropped.
                int progress = statistics.getTime() * 100 / totalMs;
                if (progress <= 100) {
                    runOnUiThread(new MagicExportProgressRunnable(this, progress));
                }
            }
        }
    }
}
