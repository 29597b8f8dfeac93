/*
 * Lets the user place text stickers over a playing video and burns them into a new video file.
 * onCreate plays the video passed as the "VideoPath" extra. Once the video is prepared, it gives
 * the VideoView and the layoutContainer overlay the same fitted size, so the overlay lines up with
 * the picture. The add-text button opens a TextEditorDialogFragment wired to a
 * VideoTextStickerCallback. The next button draws layoutContainer into a bitmap, scales it to the
 * video's pixel size and saves it as a PNG. It then shows the progress dialog and starts an
 * FFmpegVideoTextTask on a new thread to overlay that PNG on the video.
 */
package com.garlevan.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.shadow.TextEditorDialogFragment;
import app.editor.ui.FFmpegVideoTextTask;
import app.editor.ui.VideoTextStickerCallback;
import app.ui.attrs.DisplayUtils;
import ui.ads.NativeAdManager;
import video.editor.EditorHelper;
import video.editor.StoragePaths;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Stricker.ClgSingleFingerView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Serves as the click listener for the next and back buttons only; the other views get lambdas in
 * onCreate.
 */
public class VideoTextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so these hold the buttons of whichever instance ran onCreate last.
     */
    public static ImageView nextButton, backButton;
    public VideoView videoView;
    public ImageView playIcon;
    public TextView addText;
    public LayoutInflater inflater;
    public String videoPath;
    public RelativeLayout videoLayout;
    public FrameLayout layoutContainer;

    /**
     * Pixel size of the video as reported by the media player. Both stay 0 until onPrepared runs,
     * and onClick treats 0 as not ready.
     */
    public int videoWidth;
    public int videoHeight;
    public String ffmpegCommand = "null";
    public String outputPath;
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public TextView progressText, progressEndText, cancelText, titleText;

    public long videoDuration;

    public ClgSingleFingerView overlayView;

    public TextEditorDialogFragment textEditor;
    public TextEditorDialogFragment.StickerListener stickerListener;

    @Override
    public void onClick(View view) {
        // Dispatches by view id; only the next and back buttons are registered with this listener.
        switch (view.getId()) {
            case R.id.imageBack:
                onBackPressed();
                break;

            case R.id.imageNext:
                // Commit all pending edits on touched views
                commitAllEdits();

                // Pause video
                if (videoView != null) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                }
                // Before the video is prepared, or after it failed to play, its size is unknown
                // and no overlay of that size can be made.
                if (videoWidth == 0 || videoHeight == 0) {
                    Toast.makeText(this, "The video is not ready yet", Toast.LENGTH_SHORT).show();
                    break;
                }

                // --- Capture layout as bitmap ---
                Bitmap bitmap = Bitmap.createBitmap(
                        layoutContainer.getMeasuredWidth(),
                        layoutContainer.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888
                );
                // Size comes from layoutContainer, which onPrepared sized to the displayed video.
                Canvas canvas = new Canvas(bitmap);
                // Draws the container's view tree onto the bitmap at its on-screen size.
                layoutContainer.draw(canvas);

                // --- Resize captured bitmap to match full video size ---
                Bitmap resizedBitmap = Bitmap.createBitmap(videoWidth, videoHeight, bitmap.getConfig());
                Canvas resizedCanvas = new Canvas(resizedBitmap);

                // Calculate scale while maintaining aspect ratio
                float scaleX = (float) videoWidth / bitmap.getWidth();
                float scaleY = (float) videoHeight / bitmap.getHeight();
                // The larger factor makes the scaled overlay cover the whole frame, and any
                // overflow is cut off by the bitmap bounds. Example: a 1920x1080 video with a
                // 360x203 container gives scaleX 5.333 and scaleY 5.320, so scale is 5.333. The
                // overlay becomes 1920x1082.7 with top -1.33, so under one pixel is cut at the top
                // and at the bottom.
                float scale = Math.max(scaleX, scaleY); // Cover the whole frame

                float scaledWidth = bitmap.getWidth() * scale;
                float scaledHeight = bitmap.getHeight() * scale;
                // A negative offset centers the overflow on the axis that scaled past the frame;
                // the offset on the other axis comes out as 0.
                float left = (videoWidth - scaledWidth) / 2f;
                float top = (videoHeight - scaledHeight) / 2f;

                RectF dstRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
                // A null source rect draws the whole captured bitmap, stretched into dstRect.
                resizedCanvas.drawBitmap(bitmap, null, dstRect, null);

                // --- Save to file ---
                File overlayDir = StoragePaths.overlayDir;
                // The directory must exist before writing. Otherwise FileOutputStream throws
                // FileNotFoundException, and FFmpeg is not started.
                if (!overlayDir.exists()) overlayDir.mkdirs();

                // The file name is fixed, so each export overwrites the previous overlay PNG.
                String imagePath = overlayDir.getAbsolutePath() + "/temp_overlay.png";
                try (FileOutputStream out = new FileOutputStream(imagePath)) {
                    // PNG keeps the alpha channel, so areas without stickers stay transparent in
                    // the overlay. PNG is lossless, so the quality value has no effect.
                    resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong, Please try again!", Toast.LENGTH_SHORT).show();
                    // After a failed write, this break leaves onClick before any FFmpeg work
                    // starts.
                    break;
                }

                // Output video path
                File videoFile = new File(StoragePaths.tempVideoDir, "temp_" + System.currentTimeMillis() + ".mp4");
                outputPath = videoFile.getAbsolutePath();

                // --- Build FFmpeg command ---
                ffmpegCommand = "-i " + videoPath + " -i " + imagePath +
                        " -filter_complex overlay=" + 0 + ":" + 0 + " " + outputPath;

                // Argument array, one entry per argument
                String[] ffmpeg = new String[]{
                        "-i", videoPath,
                        "-i", imagePath,
                        "-filter_complex", "overlay=" + 0 + ":" + 0,
                        outputPath
                };
                if (ffmpeg.length == 0) break;

                // Show progress dialog & run FFmpeg
                progressDialog.show();
                // The task gets this activity and the argument array and runs off the main thread.
                new Thread(new FFmpegVideoTextTask(this, ffmpeg)).start();
                break;

        }
    }

    /**
     * Walks the shared EditorHelper sticker layer list. Every item must have a non-null view.
     */
    public void commitAllEdits() {
        // Runs at the start of the next-button handler, so each layer's commitEdit is called
        // before layoutContainer is drawn into the bitmap.
        for (int i = 0; i < EditorHelper.layerList.size(); i++) {
            EditorHelper.layerList.get(i).view.commitEdit();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once, with no confirmation.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front, including during playback and the
        // export.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_text);
        Intent intent = getIntent();
        if (intent != null) {
            // videoPath stays null if the extra is missing.
            videoPath = intent.getStringExtra("VideoPath");
        }

        inflater = LayoutInflater.from(this);
        // Apply gradient
        TextView title = findViewById(R.id.textTitle);
        // The shader is built from the title view itself and set on its paint, so the title text
        // is drawn with the gradient.
        title.getPaint().setShader(EditorHelper.getInstance().createGradientShader(title));

        playIcon = findViewById(R.id.icon_video_play_trim);
        videoDuration = DisplayUtils.getVideoDuration(this, Uri.parse(videoPath));

        videoLayout = findViewById(R.id.videoLayout);
        videoView = findViewById(R.id.demovideoview);
        nextButton = findViewById(R.id.imageNext);
        backButton = findViewById(R.id.imageBack);
        addText = findViewById(R.id.textAdd);
        layoutContainer = findViewById(R.id.layoutContainer);

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Preparation is asynchronous, so the prepared listener set below runs later on the main
        // thread with the decoded video size.
        videoView.setVideoPath(videoPath);

        videoView.setOnPreparedListener(mp -> {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            // Fits the video inside videoLayout while keeping its aspect ratio. Example: a
            // 1920x1080 video (ratio 1.78) in a 1080x1500 layout (ratio 0.72) is wider, so it gets
            // 1080x607. A 1080x1920 video (ratio 0.5625) in the same layout is taller, so it gets
            // 843x1500.
            float videoRatio = (float) mp.getVideoWidth() / mp.getVideoHeight();

            int layoutWidth = videoLayout.getWidth();
            int layoutHeight = videoLayout.getHeight();

            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            if (videoRatio > (float) layoutWidth / layoutHeight) {
                // Fit by width
                params.width = layoutWidth;
                params.height = (int) ((float) layoutWidth / videoRatio);
            } else {
                // Fit by height
                params.width = (int) ((float) layoutHeight * videoRatio);
                params.height = layoutHeight;
            }

            videoView.setLayoutParams(params);
            // The overlay gets the same params object, so it covers exactly the displayed video,
            // and the capture in onClick has the video's aspect ratio.
            layoutContainer.setLayoutParams(params);
            mp.start();
            playIcon.setVisibility(View.GONE); // Hide play icon after starting
        });

        videoView.setOnCompletionListener(mp -> {
            // Showing the icon lets the user start playback again.
            mp.pause(); // Pause at the end
            playIcon.setVisibility(View.VISIBLE); // Show play icon
        });

        // Returning true marks the error as handled, so no error dialog is shown and the
        // completion listener is not called; a toast tells the user instead.
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            return true;
        });

        videoView.setOnClickListener(view -> {
            // Tapping the video toggles between play and pause and keeps the play icon in step.
            if (videoView.isPlaying()) {
                videoView.pause();
                playIcon.setVisibility(View.VISIBLE);
            } else {
                videoView.start();
                playIcon.setVisibility(View.GONE);
            }
        });

        playIcon.setOnClickListener(view -> {
            videoView.start();
            playIcon.setVisibility(View.GONE);
        });

        addText.setOnClickListener(view -> {
            EditorHelper.getInstance().bounceView(view);
            if (videoView != null) {
                videoView.pause();
                playIcon.setVisibility(View.VISIBLE);
            }

            // The callback is assigned after show returns; stickerListener keeps a reference to it
            // on the activity.
            textEditor = TextEditorDialogFragment.show(this);
            stickerListener = new VideoTextStickerCallback(this);
            textEditor.callback = stickerListener;
        });

        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_download);
        // The dialog covers the screen. Color.TRANSPARENT makes its window
        // background transparent.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor a tap outside closes the dialog, so only code can dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        NativeAdManager.getInstance(this).populateNativeAd(this,
                progressDialog.findViewById(R.id.banner_container),
                progressDialog.findViewById(R.id.txtNoSpace));

        // The dialog's views are kept in public fields and reset to 0% and a 0/100 counter, with
        // the cancel label hidden.
        progressText = progressDialog.findViewById(R.id.textProgress);
        progressBar = progressDialog.findViewById(R.id.progressBarDownload);
        progressEndText = progressDialog.findViewById(R.id.textProgressEnd);
        cancelText = progressDialog.findViewById(R.id.textCancel);
        cancelText.setVisibility(View.GONE);
        titleText = progressDialog.findViewById(R.id.textTitle);
        titleText.setText("Please Wait....");
        progressText.setText("0%");
        progressEndText.setText("0/100");
        progressBar.setProgress(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // stopPlayback stops the video and releases its player when the activity is destroyed.
            videoView.stopPlayback();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            // Playback starts on every resume, and the icon is hidden to match; onPause shows it
            // again.
            videoView.start();
            playIcon.setVisibility(View.GONE);
        }
        // Refreshes the banner in the activity's own container on each resume; the dialog's
        // container is filled only once, in onCreate.
        NativeAdManager.getInstance(this).showBannerAd(this,
                findViewById(R.id.banner_container),
                findViewById(R.id.txtNoSpace));
    }
}
