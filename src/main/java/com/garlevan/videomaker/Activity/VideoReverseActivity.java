/*
 * Lets the user preview a video named in the launching intent and start an ffmpeg-style reverse
 * job on it. onCreate reads the path, sizes the VideoView to the video's aspect ratio once it is
 * prepared, and builds a full-screen progress dialog whose texts start at zero. Tapping Next
 * pauses playback, picks a timestamped output file in the temp video directory, assembles the
 * argument array, shows the dialog and hands the activity and the arguments to ReverseVideoTask on
 * a new thread. Playback is toggled by tapping the video or the play icon, and by the pause and
 * resume lifecycle.
 */
package com.garlevan.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.ui.attrs.DisplayUtils;

import com.ero.magicvideo.videomaker.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.ui.ReverseVideoTask;
import ui.ads.NativeAdManager;
import video.editor.EditorHelper;
import video.editor.StoragePaths;

public class VideoReverseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Absolute path the reverse job writes to; each Next tap replaces it with a new timestamped
     * name.
     */
    public String outputPath;
    public String videoPath;
    public ImageView playIcon;
    public RelativeLayout videoLayout;


    /**
     * Set in onCreate only when the launching intent is non-null.
     */
    public long videoDuration;
    public TextView progressText, progressEndText, cancelText;
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public ImageView backButton, nextButton;
    public VideoView videoView;
    /**
     * When checked, the audio track is reversed with areverse; otherwise -an leaves audio out of
     * the output.
     */
    public CheckBox audioCheckBox;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imageBack) {
            onBackPressed();
        } else if (id == R.id.imageNext) {
            // The click handler already runs on the main thread, so runOnUiThread runs this block
            // at once rather than posting it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoView != null) {
                        videoView.pause();
                        playIcon.setVisibility(View.VISIBLE);
                    }
                    File tempVideoDir = StoragePaths.tempVideoDir;
                    // mkdirs creates any missing parent directories so the job has somewhere to
                    // write the output file.
                    if (!tempVideoDir.exists()) {
                        tempVideoDir.mkdirs();
                    }
                    outputPath = new File(tempVideoDir, "temp_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
                    try {

                        // The two option strings differ only in their audio part; both fix the
                        // output at 25 fps and 5000k video bitrate. The string is split on single
                        // spaces, so no option value here may contain a space.
                        String options = audioCheckBox.isChecked() ? "-vf reverse -af areverse -r 25 -b:v 5000k -minrate 5000k -maxrate 5000k -vcodec mpeg4 -ab 48000 -ac 2 -ar 22050 -c:v libx264 -preset superfast" : "-vf reverse -an -r 25 -b:v 5000k -minrate 5000k -maxrate 5000k -vcodec mpeg4 -ab 48000 -ac 2 -ar 22050 -c:v libx264 -preset superfast";
                        // The paths are passed as single arguments so that spaces in them do not split them
                        List<String> arguments = new ArrayList<>();
                        arguments.add("-i");
                        // String.valueOf turns a null path into the text "null" instead of adding
                        // a null entry to the list.
                        arguments.add(String.valueOf(videoPath));
                        arguments.addAll(Arrays.asList(options.split(" ")));
                        arguments.add(outputPath);
                        // Example: for /a/b.mp4 with audio unchecked the array starts -i,
                        // /a/b.mp4, -vf, reverse, -an, -r, 25 and ends with outputPath.
                        String[] finalCommand = arguments.toArray(new String[0]);
                        if (finalCommand.length != 0) {
                            progressDialog.show();
                            // The job runs on its own thread so the UI thread is not blocked while
                            // it works; the task receives this activity and the argument array.
                            new Thread(new ReverseVideoTask(VideoReverseActivity.this, finalCommand)).start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_reverse);
        Intent intent = getIntent();
        if (intent != null) {
            // VideoPath is used twice: parsed as a Uri for the duration lookup and passed to the
            // VideoView as a path.
            this.videoPath = intent.getStringExtra("VideoPath");
            videoDuration = DisplayUtils.getVideoDuration(this, Uri.parse(this.videoPath));
        }
        TextView textView = findViewById(R.id.textTitle);
        textView.getPaint().setShader(EditorHelper.getInstance().createGradientShader(textView));
        playIcon = findViewById(R.id.icon_video_play_trim);
        videoView = findViewById(R.id.videoview);
        videoLayout = findViewById(R.id.videoLayout);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Fit the video into the layout while keeping its aspect ratio
                float videoWidth =  (float)mediaPlayer.getVideoWidth();
                float videoHeight = (float)mediaPlayer.getVideoHeight();
                float videoProportion = videoWidth / videoHeight;
                int screenWidth = videoLayout.getWidth();
                int screenHeight = videoLayout.getHeight();
                float screenProportion = (float)screenWidth / (float)screenHeight;
                android.view.ViewGroup.LayoutParams lp = videoView.getLayoutParams();

                // A video relatively wider than the layout is fitted to the layout's width,
                // otherwise to its height, so neither side overflows.
                if (videoProportion > screenProportion) {
                    lp.width = screenWidth;
                    lp.height = (int) ((float) screenWidth / videoProportion);
                } else {
                    lp.width = (int) (videoProportion * (float) screenHeight);
                    lp.height = screenHeight;
                }
                videoView.setLayoutParams(lp);
                // Playback starts by itself as soon as the video is ready.
                videoView.start();
                playIcon.setVisibility(View.GONE);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Pausing at the end and showing the icon lets a tap on the icon or the video play
                // it again.
                mediaPlayer.pause();
                playIcon.setVisibility(View.VISIBLE);
            }
        });


        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called.
                return true;
            }
        });

        this.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.start();
                playIcon.setVisibility(View.GONE);
            }
        });
        this.backButton = (ImageView) findViewById(R.id.imageBack);
        this.nextButton = (ImageView) findViewById(R.id.imageNext);
        audioCheckBox = (CheckBox) findViewById(R.id.check_rev_audio);
        this.backButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.progressDialog = new Dialog(this);
        // The no-title feature must be requested before setContentView.
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_download);
        // The dialog fills the screen. Color.TRANSPARENT makes its window
        // background transparent.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With neither outside touches nor Back able to dismiss it, the dialog stays up until it
        // is dismissed in code.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // Fills the dialog's banner_container with a native ad, passing the txtNoSpace view along.
        NativeAdManager.getInstance(this).populateNativeAd(this, (ViewGroup) progressDialog.findViewById(R.id.banner_container), (TextView) progressDialog.findViewById(R.id.txtNoSpace));
        progressText = (TextView) progressDialog.findViewById(R.id.textProgress);
        progressBar = (ProgressBar) this.progressDialog.findViewById(R.id.progressBarDownload);
        progressEndText = (TextView) progressDialog.findViewById(R.id.textProgressEnd);
        cancelText = (TextView) progressDialog.findViewById(R.id.textCancel);
        // The cancel text is hidden, so the dialog offers no way to stop the job.
        cancelText.setVisibility(View.GONE);
        ((TextView) progressDialog.findViewById(R.id.textTitle)).setText("Please Wait....");
        // The dialog's texts start at zero.
        progressText.setText("0%");
        progressEndText.setText("0/100");
        progressBar.setProgress(0);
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
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            // On first launch this runs before the video is prepared; VideoView then starts
            // playback once preparation finishes.
            videoView.start();
            playIcon.setVisibility(View.GONE);
        }
        NativeAdManager.getInstance(this).showBannerAd(this, (LinearLayout) findViewById(R.id.banner_container), (TextView) findViewById(R.id.txtNoSpace));
    }

}
