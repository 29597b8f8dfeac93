package com.garlevan.videomaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.editor.ui.GalleryBackClickListener;
import app.editor.ui.GalleryLoadRunnable;
import app.editor.ui.GalleryPickListener;
import app.editor.ui.GallerySubmitListener;
import app.editor.ui.LoadBucketsTask;
import app.editor.ui.VideoTrimLauncher;
import app.gallery.GalleryFolderAdapter;
import app.gallery.GalleryPhotoAdapter;
import com.arthenica.mobileffmpeg.FFmpeg;
import model.FrameItem;
import model.MediaBucket;
import ui.ads.InterstitialAdManager;
import ui.ads.NativeAdManager;
import video.editor.EditorHelper;
import video.editor.StoragePaths;

/**
 * Photo picker. Lists the image folders (LoadBucketsTask, GalleryFolderAdapter); a folder opens
 * its photos (GalleryFolderClickListener, GalleryPhotoAdapter). Started with "isFromStart" it
 * picks one photo for the editor; otherwise it collects several photos, which Next
 * (GallerySubmitListener) sends to the arrange screen (request 111). When that returns the
 * arranged frames, LoadVideosTask makes a slideshow video of them and opens it in the trimmer;
 * started with "isMagicMode" (5 to 15 photos) it returns them to the FX video maker instead.
 */
public class EROGalleryActivity extends AppCompatActivity {
    /** The latest gallery, finished by the export steps. */
    public static Activity instance;
    public TextView titleText, selectedCountText;
    public View folderLayout, photoLayout, loadingLayout, emptyView, selectLayout, progressLayout;
    public final List<MediaBucket> bucketList = new ArrayList<>();
    public final List<FrameItem> photoList = new ArrayList<>();
    public GalleryFolderAdapter adapterHolder;
    public GalleryPhotoAdapter photoAdapter;
    /** The photo grid of the opened folder; LoadBucketsTask sets photoAdapter on it. */
    public RecyclerView bucketRecycler;
    public boolean singleSelect, canOpenEditor, isMagicMode, isVideoMode;
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        instance = this;
        singleSelect = getIntent().getBooleanExtra("isFromStart", false);
        isMagicMode = getIntent().getBooleanExtra("isMagicMode", false);
        // Each visit starts a new selection.
        EditorHelper.selectedPaths.clear();
        EditorHelper.pickedPaths.clear();
        titleText = findViewById(R.id.textTitle);
        folderLayout = findViewById(R.id.layoutFolder);
        photoLayout = findViewById(R.id.layoutPhoto);
        loadingLayout = findViewById(R.id.layoutLoading);
        emptyView = findViewById(R.id.layoutNoData);
        selectLayout = findViewById(R.id.layoutSelect);
        progressLayout = findViewById(R.id.layoutProgress);
        selectedCountText = findViewById(R.id.textSelectedCount);
        // A single pick opens the editor at once, so it needs no count or Next.
        selectLayout.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
        findViewById(R.id.imageBack).setOnClickListener(new GalleryBackClickListener(this));
        findViewById(R.id.textNext).setOnClickListener(new GallerySubmitListener(this));

        RecyclerView folderRecycler = findViewById(R.id.recyclerGalleryFolder);
        folderRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapterHolder = new GalleryFolderAdapter(this, bucketList);
        adapterHolder.listener = new GalleryPickListener(this);
        folderRecycler.setAdapter(adapterHolder);
        bucketRecycler = findViewById(R.id.recyclerGalleryPhoto);
        bucketRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_download);
        progressDialog.setCancelable(false);
        ((TextView) progressDialog.findViewById(R.id.textTitle)).setText("Please Wait....");
        progressDialog.findViewById(R.id.textCancel).setVisibility(View.GONE);

        // Posted so the loading view shows before the folders are read.
        new Handler(Looper.getMainLooper()).post(new LoadBucketsTask(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared by the first single-select tap, so one tap opens one editor.
        canOpenEditor = true;
        NativeAdManager.getInstance(this).showBannerAd(this, findViewById(R.id.banner_container), findViewById(R.id.txtNoSpace));
    }

    @Override
    public void onBackPressed() {
        // From a folder's photos, Back returns to the folder list.
        if (photoLayout.getVisibility() == View.VISIBLE) {
            photoLayout.setVisibility(View.GONE);
            folderLayout.setVisibility(View.VISIBLE);
            titleText.setText("Gallery");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 111) {
            return;
        }
        // The arrange screen may have removed photos from the selection.
        selectLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        selectedCountText.setText(EditorHelper.selectedPaths.size() + " Selected");
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        if (resultCode == RESULT_OK && isMagicMode) {
            // The FX video maker renders the arranged photos (EditorHelper.effects) itself.
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK) {
            // The frames are written; GalleryLoadRunnable now makes the video.
            isVideoMode = true;
            new GalleryLoadRunnable(this).run();
        }
    }

    /**
     * Makes a video of the arranged frames (StoragePaths.selectedImagesDir/imgNN.jpg), two
     * seconds a photo, into output, then opens it in the trimmer.
     */
    public class LoadVideosTask extends AsyncTask<String, Void, Integer> {
        public final File output;

        /** A null output takes a new file in StoragePaths.tempVideoDir. */
        public LoadVideosTask(File output) {
            this.output = output != null ? output : new File(StoragePaths.tempVideoDir, "photo_video_" + System.currentTimeMillis() + ".mp4");
        }

        @Override
        protected Integer doInBackground(String... args) {
            return FFmpeg.execute(new String[]{"-y", "-framerate", "1/2",
                    "-i", new File(StoragePaths.selectedImagesDir, "img%02d.jpg").getAbsolutePath(),
                    "-vf", "scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2,format=yuv420p,fps=25",
                    "-vcodec", "mpeg4", "-b:v", "2097152", output.getAbsolutePath()});
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressDialog.dismiss();
            isVideoMode = false;
            if (result == 0) {
                new VideoPickHandler(EROGalleryActivity.this, output).open();
            } else {
                Toast.makeText(EROGalleryActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a made video in the trimmer, through VideoTrimLauncher after an interstitial when one
     * is ready.
     */
    public static class VideoPickHandler {
        public final EROGalleryActivity activity;
        public final File file;

        public VideoPickHandler(EROGalleryActivity activity, File file) {
            this.activity = activity;
            this.file = file;
        }

        public void open() {
            if (InterstitialAdManager.getInstance(activity).isAdReady()) {
                InterstitialAdManager.getInstance(activity).showAd(new VideoTrimLauncher(this), activity);
            } else {
                Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                intent.putExtra("VideoPath", file.getAbsolutePath());
                activity.startActivity(intent);
            }
        }
    }
}
