/*
 * Previews a video, offers thirty overlay images in a horizontal list, and burns the chosen image
 * over the video with FFmpeg arguments run on a background thread. onCreate reads the VideoPath
 * extra, sizes the preview to the video's aspect ratio, builds the filter list and a progress
 * dialog, and reads the video's width, height and rotation from its metadata. When Next is tapped,
 * onClick uses the static selectedFilter as an index into filterIds. It then scales that image to
 * the video's frame, saves it as a PNG, and hands the input, overlay and a fresh output path to
 * FilterRunnable. onPause and onResume keep the preview and its play icon in step.
 */
package com.garlevan.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;

import base.BaseActivity;

import video.editor.EditorHelper;
import video.editor.StoragePaths;

import ui.ads.NativeAdManager;

import app.ui.attrs.DisplayUtils;

import callback.SelectionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.editor.ui.FilterRunnable;

import app.gallery.FilterAdapter;

public class VideoFilterActivity extends BaseActivity implements View.OnClickListener {

    public static RecyclerView filterRecycler;
    public static FilterAdapter filterAdapter;
    /**
     * Holds thirty drawables. selectedFilter indexes this array, so the array's order decides
     * which image each index names.
     */
    public Integer[] filterIds;
    public RecyclerView.LayoutManager layoutManager;
    public String inputPath = null, outputPath = null, overlayPath = null;
    public VideoView videoView;
    /**
     * Read in onCreate from the input path through DisplayUtils.
     */
    public long duration;
    public ImageView imageBack, imageNext;
    public ImageView playIcon;
    public static ImageView overlayImage;
    /**
     * Taken from the file's metadata as stored. onClick swaps them for videos rotated 90 or 270
     * degrees.
     */
    public int videoWidth, videoHeight;
    /**
     * Stays null when the metadata read fails before it is assigned. onClick uses that null to
     * refuse processing.
     */
    public String rotation;
    /**
     * These are static and outlive the activity. onCreate resets both, so a filter chosen on an
     * earlier screen does not carry over.
     */
    public static int lastSelected = -1, selectedFilter = -1;
    /**
     * A full-screen progress dialog with a transparent background, shown while the filter is being
     * applied.
     */
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public TextView progressText, progressEnd, dialogTitle, cancelText;
    public RelativeLayout videoLayout;

    /**
     * The filter adapter's listener; a tapped row reaches this screen's filterIds through it.
     */
    public static class FilterSelectListener implements SelectionListener<Boolean, Integer, Integer> {
        public final VideoFilterActivity activity;

        public FilterSelectListener(VideoFilterActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_filter);
        lastSelected = -1;
        selectedFilter = -1;
        Intent intent = getIntent();
        if (intent != null) {
            inputPath = intent.getStringExtra("VideoPath");

            ThumbnailUtils.createVideoThumbnail(inputPath, MediaStore.Images.Thumbnails.MINI_KIND);
            duration = DisplayUtils.getVideoDuration(VideoFilterActivity.this, Uri.parse(inputPath));
        }
        Display display = getWindowManager().getDefaultDisplay();
        display.getHeight();
        display.getWidth();


        // selectedFilter indexes this array, so the order of the entries fixes which image each
        // index names.
        filterIds = new Integer[]{
                R.drawable.image1,
                R.drawable.image2,
                R.drawable.image3,
                R.drawable.image4,
                R.drawable.image5,
                R.drawable.image6,
                R.drawable.image7,
                R.drawable.image8,
                R.drawable.image9,
                R.drawable.image10,
                R.drawable.image11,
                R.drawable.image12,
                R.drawable.image13,
                R.drawable.image14,
                R.drawable.image15,
                R.drawable.image16,
                R.drawable.image17,
                R.drawable.image18,
                R.drawable.image19,
                R.drawable.image20,
                R.drawable.image21,
                R.drawable.image22,
                R.drawable.image23,
                R.drawable.image24,
                R.drawable.image25,
                R.drawable.image26,
                R.drawable.image27,
                R.drawable.image28,
                R.drawable.image29,
                R.drawable.image30,

        };


        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.getPaint().setShader(EditorHelper.getInstance().createGradientShader(textTitle));
        playIcon = (ImageView) findViewById(R.id.icon_video_play_trim);
        imageBack = (ImageView) findViewById(R.id.imageBack);
        imageNext = (ImageView) findViewById(R.id.imageNext);
        videoView = (VideoView) findViewById(R.id.videoview);
        overlayImage = (ImageView) findViewById(R.id.overlay_iv);

        videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);


        videoView.setVideoPath(inputPath);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // For example, a 1920x1080 video gives 1.78, while a 1080x1500 layout gives 0.72.
                // The video is wider, so the view becomes 1080 wide and 1080 / 1.78 ≈ 607 high. A
                // taller video is fitted to the layout's height instead.
                float videoProportion = (float) mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();

                int screenWidth = videoLayout.getWidth();
                int screenHeight = videoLayout.getHeight();

                float screenProportion = (float) screenWidth / (float) screenHeight;

                ViewGroup.LayoutParams lp = videoView.getLayoutParams();

                if (videoProportion > screenProportion) {
                    lp.width = screenWidth;
                    lp.height = (int) ((float) screenWidth / videoProportion);
                } else {
                    lp.width = (int) (videoProportion * (float) screenHeight);
                    lp.height = screenHeight;
                }
                videoView.setLayoutParams(lp);
                // The overlay view gets the same size as the video, so a previewed filter covers
                // exactly the picture.
                overlayImage.setLayoutParams(lp);
                videoView.start();
                playIcon.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.pause();
                playIcon.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled. VideoView then shows no error dialog
                // and does not call the completion listener.
                return true;
            }
        });
        imageBack.setOnClickListener(this);
        imageNext.setOnClickListener(this);

        filterRecycler = (RecyclerView) findViewById(R.id.font_recycler_view);
        filterRecycler.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(VideoFilterActivity.this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(layoutManager);
        // The adapter receives the filter drawables and the input video path.
        filterAdapter = new FilterAdapter(VideoFilterActivity.this, filterIds, (inputPath));
        filterRecycler.setAdapter(filterAdapter);
        filterAdapter.listener = new FilterSelectListener(this);

        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(inputPath);

            // A failed setDataSource or a non-numeric size throws IllegalArgumentException
            // (NumberFormatException is a subclass of it), which leaves rotation null. A missing
            // rotation value alone becomes the text "null" through String.valueOf, not a null
            // reference.
            videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            rotation = String.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever's native resources are freed even when
                // reading fails.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        progressDialog = new Dialog(VideoFilterActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_download);
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes this dialog, so the code that runs the
        // filter has to dismiss it.
        progressDialog.setCancelable(false);
        NativeAdManager.getInstance(VideoFilterActivity.this).populateNativeAd(
                VideoFilterActivity.this,
                (ViewGroup) progressDialog.findViewById(R.id.banner_container),
                (TextView) progressDialog.findViewById(R.id.txtNoSpace));

        progressText = (TextView) progressDialog.findViewById(R.id.textProgress);
        progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBarDownload);
        progressEnd = (TextView) progressDialog.findViewById(R.id.textProgressEnd);
        cancelText = (TextView) progressDialog.findViewById(R.id.textCancel);
        // No cancel option is offered while processing.
        cancelText.setVisibility(View.GONE);
        dialogTitle = (TextView) progressDialog.findViewById(R.id.textTitle);
        dialogTitle.setText("Please Wait....");
        progressText.setText("0%");
        progressEnd.setText("0/100");
        progressBar.setProgress(0);

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video toggles between play and pause, and the play icon shows only
                // while paused.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                }
            }
        });
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play icon only starts playback and then hides itself.
                videoView.start();
                playIcon.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View clickedView) {
        int clickedId = clickedView.getId();
        switch (clickedId) {
            case R.id.imageNext:
                // The dialog goes up before the checks, and each failing check dismisses it again.
                progressDialog.show();
                if (videoView != null) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                }
                // -1 is the value onCreate sets, so it means no filter has been chosen on this
                // screen.
                if (selectedFilter == -1) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Please select atleast one filter effect", Toast.LENGTH_SHORT).show();
                } else if (rotation == null) {
                    // The video's size could not be read, so no overlay can be fitted to it.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Can't read this video's size", Toast.LENGTH_SHORT).show();
                } else {
                    Bitmap overlay_bitmap;
                    // For a rotated video the stored width and height are swapped, so the image
                    // matches the upright frame size.
                    if (rotation.equals("90") || rotation.equals("270")) {
                        overlay_bitmap = BitmapFactory.decodeResource(getResources(), filterIds[selectedFilter]);
                        overlay_bitmap = Bitmap.createScaledBitmap(overlay_bitmap, videoHeight, videoWidth, false);
                    } else {
                        overlay_bitmap = BitmapFactory.decodeResource(getResources(), filterIds[selectedFilter]);
                        overlay_bitmap = Bitmap.createScaledBitmap(overlay_bitmap, videoWidth, videoHeight, false);
                    }
                    File file = StoragePaths.overlayDir;
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The fixed name means each run overwrites the previous overlay file.
                    File file2 = new File(file, "temp_overlay.png");
                    try {
                        FileOutputStream fos = new FileOutputStream(file2);
                        // PNG is lossless, so the quality value 100 has no effect.
                        overlay_bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    overlayPath = file2.getAbsolutePath();
                    // tempVideoDir is the folder that SelectVideoActivity empties each time it is
                    // created.
                    File file3 = StoragePaths.tempVideoDir;
                    StringBuilder sb = new StringBuilder("temp_");
                    // The millisecond timestamp gives each run a distinct output name.
                    sb.append(System.currentTimeMillis());
                    sb.append(".mp4");
                    // Each path is one entry of the argument array, so a path containing a space
                    // stays one argument.
                    outputPath = new File(file3, sb.toString()).getAbsolutePath();



                    // FFmpeg arguments: place the filter image over the video and re-encode it
                    String[] command = {"-y", "-i", inputPath, "-i", overlayPath, "-filter_complex", "overlay=main_w-overlay_w:main_h-overlay_h", "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", outputPath};
                    // The overlay position main_w-overlay_w:main_h-overlay_h works out to 0:0,
                    // because the image was scaled to the video's size, so it covers the whole
                    // frame. The output is set to 25 fps at a fixed 5000k video bitrate, with
                    // two-channel 22050 Hz audio.
                    if (command.length != 0) {
                        // FilterRunnable receives this activity and the argument array and runs on
                        // its own thread, keeping encoding off the main thread.
                        Thread thread = new Thread(new FilterRunnable(VideoFilterActivity.this, command));
                        thread.start();
                    }
                }
                break;
            case R.id.imageBack:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Playback stops while the screen is hidden, and the play icon is shown for later.
            videoView.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            // VideoView.resume reopens the video, so onPrepared runs again and restarts playback.
            // That is why the play icon is hidden here.
            videoView.resume();
            playIcon.setVisibility(View.GONE);
        }
        // The banner request runs on every resume, not only when the screen is created.
        NativeAdManager.getInstance(VideoFilterActivity.this).showBannerAd(
                VideoFilterActivity.this,
                (LinearLayout) findViewById(R.id.banner_container),
                (TextView) findViewById(R.id.txtNoSpace));
    }
}
