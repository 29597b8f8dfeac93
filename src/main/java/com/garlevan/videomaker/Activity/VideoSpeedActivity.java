/*
 * Previews a video at a speed chosen on a stepped slider and, on Next, either sends the file on to
 * the editor or starts a speed-change job. Each slide sets the preview's playback speed and either
 * clears ffmpegCommand (at 1.0) or rebuilds it with a fresh timestamped output path. onCreate
 * reads the path and duration and builds the progress dialog; onResume attaches listener objects
 * to the VideoView and loads the MediaSource in the background, or reuses videoInfo when it is
 * already set. When a command exists, Next shows the dialog and runs VideoSpeedTask on a new
 * thread with the expected output duration.
 */
package com.garlevan.videomaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.view.RangeSeekbar;

import java.io.File;

import net.protyposis.android.mediaplayer.VideoView;

import app.editor.ui.SpeedErrorListener;
import app.editor.ui.SpeedRejectListener;
import app.editor.ui.SpeedPreparedListener;
import app.editor.ui.SpeedVisibilityListener;
import app.editor.ui.VideoSourceReadyListener;
import app.editor.ui.VideoSpeedCancelListener;
import app.editor.ui.VideoSpeedFinishListener;
import app.editor.ui.VideoSpeedHideListener;
import app.editor.ui.VideoSpeedNoOpListener;
import app.editor.ui.VideoSpeedPauseListener;
import app.editor.ui.VideoSpeedTask;

import net.protyposis.android.mediaplayer.MediaSource;

import ui.ads.AdCallback;
import ui.ads.InterstitialAdManager;
import ui.ads.NativeAdManager;

import video.editor.EditorHelper;
import video.editor.StoragePaths;

/**
 * Previews a video and applies a speed change. While ffmpegCommand is null, Next skips processing
 * and passes the unchanged video to the editor.
 */
public class VideoSpeedActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static reference, set in onCreate to the most recently created instance.
     */
    public static Activity currentActivity;
    /**
     * The speeds of the slider's ticks, from left to right; the middle tick keeps normal speed.
     */
    public static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.5f, 2.0f};
    public ProgressBar loadingProgressBar;
    /**
     * Duration in milliseconds read from the file's metadata in onCreate; stays 0 if that read
     * fails.
     */
    public int videoDuration;
    public int speedLevel;
    public VideoView videoView;

    public ImageView playIcon;
    /**
     * The speed command's arguments, one per entry; null is the "no command yet" marker checked in
     * onClick.
     */
    public String[] ffmpegCommand = null;
    public RangeSeekbar rangeSeekBar;
    /**
     * Starts at 0 in onCreate and is restored from the saved state.
     */
    public int position;
    /**
     * The current speed factor; it drives the preview and divides the duration handed to
     * VideoSpeedTask.
     */
    public float playbackSpeed;
    public String outputPath;
    public String videoPath;
    public Uri videoUri;
    /**
     * When non-null, onResume passes it straight to the source listener instead of loading the
     * source again.
     */
    public MediaSource videoInfo;
    public TextView progressText, progressEndText, cancelText;
    public Dialog progressDialog;
    public ProgressBar downloadProgressBar;
    public ImageView backButton, nextButton;

    /**
     * Pauses the preview and asks for confirmation; the dialog cannot be dismissed except through
     * its Yes or Cancel button.
     */
    @Override
    public void onBackPressed() {
        if (videoView.isPlaying()) {
            videoView.pause();
            playIcon.setVisibility(View.VISIBLE);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle("Alert!")
                .setMessage("If you leave this page your video will be lost.\n\nAre you sure want to Exit ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new VideoSpeedFinishListener(this))
                .setNegativeButton("Cancel", VideoSpeedCancelListener.instance);
        alertDialogBuilder.create().show();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imageBack) {
            onBackPressed();
        } else if (id == R.id.imageNext) {
            if (videoView != null) {
                videoView.pause();
                playIcon.setVisibility(View.VISIBLE);
            }
            // A null command means the slider is at 1.0 or was never moved.
            if (ffmpegCommand == null) {
                // When an interstitial is ready the editor opens only after it finishes; otherwise
                // it opens at once.
                if (InterstitialAdManager.getInstance(this).isAdReady()) {
                    InterstitialAdManager.getInstance(this).showAd(new AdCallback() {
                        @Override
                        public void onAdFinished() {
                            Intent intent = new Intent(VideoSpeedActivity.this, EROVideoEditorActivity.class);
                            intent.putExtra("VideoPath", videoPath);
                            intent.putExtra("UriVideoPath", videoUri.toString());
                            startActivity(intent);
                        }
                    }, this);
                } else {
                    Intent intent = new Intent(this, EROVideoEditorActivity.class);
                    intent.putExtra("VideoPath", videoPath);
                    intent.putExtra("UriVideoPath", videoUri.toString());
                    startActivity(intent);
                    return;
                }

            } else {
                try {
                    // Example: a 10000 ms video at speed 2.0 is reported as 5000 ms, and at 0.75
                    // as 13333 ms because the int cast truncates.
                    progressDialog.show();
                    // Progress is measured against the output's length, the input's divided by the speed.
                    new Thread(new VideoSpeedTask(VideoSpeedActivity.this, (int) (videoDuration / playbackSpeed), ffmpegCommand)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        // Listeners are set and the source is loaded only while the video is not playing; each
        // such resume creates new listener objects that replace the earlier ones.
        if (!videoView.isPlaying()) {
            videoView.setOnPreparedListener(new SpeedPreparedListener(this));
            videoView.setOnErrorListener(new SpeedErrorListener(this));
            videoView.setOnInfoListener(new SpeedRejectListener(this));
            videoView.setOnSeekListener(new SpeedVisibilityListener(this));
            videoView.setOnSeekCompleteListener(new VideoSpeedHideListener(this));
            videoView.setOnBufferingUpdateListener(new VideoSpeedNoOpListener(this));
            videoView.setOnCompletionListener(new VideoSpeedPauseListener(this));
            VideoSourceReadyListener sourceListener = new VideoSourceReadyListener(this);
            if (this.videoInfo == null) {
                // A fresh task is built on each call, because an AsyncTask can be executed only
                // once.
                AsyncTask<Uri, Void, MediaSource> task = new EditorHelper.VideoSourceTask(this, sourceListener);
                try {
                    // The load runs in the background; its onPostExecute feeds the listener on this
                    // thread, so onResume does not wait for it.
                    task.execute(videoUri);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else
                sourceListener.onSourceReady(this.videoInfo);
        }
        NativeAdManager.getInstance(this).showBannerAd(this, (LinearLayout) findViewById(R.id.banner_container), (TextView) findViewById(R.id.txtNoSpace));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_speed);
        // Set before any view lookup, so the static reference points at this instance as soon as
        // creation begins.
        currentActivity = this;
        TextView textView = findViewById(R.id.textTitle);
        textView.getPaint().setShader(EditorHelper.getInstance().createGradientShader(textView));
        this.videoView = findViewById(R.id.vv);
        this.playIcon = findViewById(R.id.icon_video_play_trim);
        loadingProgressBar = findViewById(R.id.progress);
        loadingProgressBar.setVisibility(View.VISIBLE);
        this.position = 0;
        // Speed starts at 1.0, which matches the null command and the middle slider tick.
        this.playbackSpeed = 1.0f;
        Intent intent = getIntent();
        this.videoPath = intent.getStringExtra("VideoPath");
        // Uri.fromFile needs a filesystem path; a missing VideoPath extra makes new File throw a
        // NullPointerException here.
        this.videoUri = Uri.fromFile(new File(videoPath));
        backButton = findViewById(R.id.imageBack);
        nextButton = findViewById(R.id.imageNext);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_download);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        NativeAdManager.getInstance(this).populateNativeAd(this, (ViewGroup) progressDialog.findViewById(R.id.banner_container), (TextView) progressDialog.findViewById(R.id.txtNoSpace));
        progressText = progressDialog.findViewById(R.id.textProgress);
        downloadProgressBar = progressDialog.findViewById(R.id.progressBarDownload);
        progressEndText = progressDialog.findViewById(R.id.textProgressEnd);
        cancelText = progressDialog.findViewById(R.id.textCancel);
        cancelText.setVisibility(View.GONE);
        ((TextView) progressDialog.findViewById(R.id.textTitle)).setText("Please Wait....");
        progressText.setText("0%");
        progressEndText.setText("0/100");
        downloadProgressBar.setProgress(0);
        // The duration comes back as a decimal string of milliseconds; a missing file, null
        // metadata or a bad number is caught and printed, and release runs in finally either way.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            String data = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoDuration = Integer.parseInt(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tapping the video toggles between playing and paused and keeps the play icon in step.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    playIcon.setVisibility(View.VISIBLE);
                    videoView.pause();
                } else {
                    playIcon.setVisibility(View.GONE);
                    videoView.start();
                }
            }
        });

        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playIcon.setVisibility(View.GONE);
                videoView.start();
            }
        });

        rangeSeekBar = (RangeSeekbar) findViewById(R.id.rangeSeekBar);
        rangeSeekBar.setOnSlideListener(new RangeSeekbar.OnSlideListener() {
            @Override
            public void onSlide(int index) {
                // The slide index is used directly as an index into SPEEDS, so it must lie between
                // 0 and 4; index 3 gives 1.5.
                playbackSpeed = SPEEDS[index];
                // The preview changes speed at once, so the user hears and sees the rate that will
                // be exported.
                videoView.setPlaybackSpeed(playbackSpeed);
                if (playbackSpeed == 1.0f) {
                    ffmpegCommand = null;
                } else {
                    // Each slide to a speed other than normal picks a new timestamped name, so the
                    // command's output path changes with every slide.
                    outputPath = new File(StoragePaths.tempVideoDir, "temp_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
                    // setpts changes the video's timestamps and atempo the audio's tempo by the same factor.
                    ffmpegCommand = new String[]{"-i", videoPath, "-filter:v", "setpts=PTS/" + playbackSpeed,
                            "-filter:a", "atempo=" + playbackSpeed, outputPath};
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pausing while the activity is hidden keeps the video from playing in the background.
            videoView.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("uri", videoUri);
        bundle.putInt("position", videoView.getCurrentPosition());
        bundle.putFloat("playbackSpeed", playbackSpeed);
        bundle.putBoolean("playing", videoView.isPlaying());
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        videoUri = bundle.getParcelable("uri");
        position = bundle.getInt("position");
        playbackSpeed = bundle.getFloat("playbackSpeed");
        bundle.getBoolean("playing");
    }
}
