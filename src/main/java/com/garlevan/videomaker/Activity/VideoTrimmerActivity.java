/*
 * Shows a K4LVideoTrimmerNew for the video passed as the "VideoPath" extra. It first reads the
 * video's length in milliseconds with MediaMetadataRetriever and gives it to the trimmer as both
 * the maximum and the total duration. The activity registers itself as the trimmer's
 * TrimmerCallback and stores itself in a static field. Back pauses playback and asks for
 * confirmation before leaving. A progress dialog is built and reset in onCreate, and its views are
 * kept in public fields.
 */
package com.garlevan.videomaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.editor.ui.CancelDialogListener;
import app.editor.ui.ExitDialogListener;
import ui.ads.NativeAdManager;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Formatter;

import callbacks.TrimmerCallback;

public class VideoTrimmerActivity extends AppCompatActivity implements TrimmerCallback {

    /**
     * Set to the newest instance in onCreate and never cleared in this class.
     */
    public static Activity currentActivity = null;
    /**
     * Video length in milliseconds; stays 0 if the metadata cannot be read.
     */
    public int maxDuration;
    public String videoPath;
    public K4LVideoTrimmerNew videoTrimmer;

    public Dialog progressDialog;
    public ProgressBar progressBar;
    public TextView progressText, progressEndText, cancelText, titleText;
    public String videoTitle;

    public void showExitConfirmation() {
        // The dialog cannot be cancelled, so the user must pick a button. Yes goes to an
        // ExitDialogListener built with this activity, and Cancel goes to the shared
        // CancelDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Alert!")
                .setMessage("If you leave this page your video will be lost.\n\nAre you sure want to Exit ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new ExitDialogListener(this))
                .setNegativeButton("Cancel", CancelDialogListener.INSTANCE);
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Called directly so the trimmer's video is paused while the dialog is up; back itself
        // does not finish the activity here.
        onPause();
        showExitConfirmation();
    }

    public static String formatTime(int time) {
        // Takes milliseconds. This variable first holds whole seconds, from which minutes and
        // seconds are taken, and only then becomes hours. Example: 3725000 ms is 3725 s, which
        // gives minutes 62 % 60 = 2, seconds 5 and hours 1, so "1:02:05"; 59999 ms gives
        // "0:00:59".
        int hours = time / 1000;
        int minutes = (hours / 60) % 60;
        int seconds = hours % 60;
        hours /= 3600;
        return new Formatter().format("%d:%02d:%02d", hours, minutes, seconds).toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_trimmer);

        currentActivity = this;

        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("VideoPath");
        }

        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_download);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        NativeAdManager.getInstance(this).populateNativeAd(this,
                progressDialog.findViewById(R.id.banner_container),
                progressDialog.findViewById(R.id.txtNoSpace));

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

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // extractMetadata returns the duration as a string of milliseconds. A null path, an
            // unreadable file or a null result throws, and the catch below logs it, leaving
            // maxDuration at 0.
            maxDuration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                // Releasing in finally frees the retriever even when reading fails; an exception
                // from release itself is only logged.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The trimmer is set up only when a path was given; with no path, the user gets just a
        // toast.
        if (videoPath == null) {
            Toast.makeText(getApplicationContext(), "invalid_video_file", Toast.LENGTH_SHORT).show();
        } else {
            videoTrimmer = findViewById(R.id.videoTrimmer);
            if (videoTrimmer != null) {
                // The whole file length goes in as both values, so both are 0 when the file could
                // not be read.
                videoTrimmer.setMaxDuration(maxDuration);
                videoTrimmer.setTotalDuration(maxDuration);
                videoTrimmer.setOnTrimVideoListener(this);
                videoTrimmer.setVideoURI(Uri.parse(videoPath));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the trimmer's video is playing.
        if(videoTrimmer != null && videoTrimmer.videoView.isPlaying()){
            videoTrimmer.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the banner ad is refreshed here; the trimmer's video is not restarted after a
        // pause.
        NativeAdManager.getInstance(this).showBannerAd(this,
                findViewById(R.id.banner_container),
                findViewById(R.id.txtNoSpace));
    }

}
