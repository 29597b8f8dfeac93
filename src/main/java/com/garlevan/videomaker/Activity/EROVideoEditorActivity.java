/*
 * Shows a chosen video in a preview player and acts as a hub that sends it on to filter, text,
 * music and reverse screens, or exports it. The path arrives in the "VideoPath" intent extra and
 * is stored in videoPath in onCreate, so onCreate must run before any click handler. Each screen
 * it opens receives that path in its intent. All four editing buttons may first show an
 * interstitial ad and open their screen only when the ad finishes, or at once when no ad is ready.
 * Video export copies the file to the output folder, opens the save screen, finishes screens held
 * in other activities' static fields and empties the work and temp folders.
 */
package com.garlevan.videomaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import util.AppDirs;
import video.editor.EditorHelper;

import com.ero.magicvideo.videomaker.R;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.editor.ui.VideoEditorCancelListener;
import app.editor.ui.DialogDismissClickListener;
import app.editor.ui.ExitConfirmListener;
import app.editor.ui.GifExportClickListener;
import app.editor.ui.Resolution360Listener;
import app.editor.ui.Resolution480Listener;
import app.editor.ui.Resolution720Listener;

import ui.ads.AdCallback;
import ui.ads.InterstitialAdManager;
import ui.ads.NativeAdManager;

/**
 * Registered in onCreate as the click listener for the back, edit and export buttons, so onClick
 * tells those views apart only by their id.
 */
public class EROVideoEditorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned the newly created editor in onCreate; onDestroy does not reset it, so it keeps the
     * most recently created editor.
     */
    public static EROVideoEditorActivity instance;
    public ImageView backButton;
    public TextView exportGifButton;
    public TextView exportVideoButton;
    public ImageView filterButton;
    public ImageView inputTextButton;
    public ImageView musicButton;
    public ImageView reverseButton;
    public ImageView playIcon;
    public String uriVideoPath;
    public RelativeLayout videoLayout;
    /**
     * Filesystem path of the video being edited, from the "VideoPath" extra. It feeds the preview,
     * the duration lookup, the export copy and every editing screen's intent.
     */
    public String videoPath;
    public VideoView videoView;
    /**
     * Length in milliseconds, read once in onCreate; it stays 0 when the metadata cannot be read.
     */
    public int videoDuration;

    public Dialog dialog;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView progressTitle;


    @Override
    public void onBackPressed() {
        // Playback is paused first so the video does not keep running behind the dialog. The
        // dialog cannot be cancelled by back, so the user must choose Yes or Cancel.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage("If you leave this page your video will be lost.\n\nAre you sure want to Exit ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new ExitConfirmListener(this));
        builder.setNegativeButton("Cancel", VideoEditorCancelListener.instance);
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each case either does its own work and returns, or sets intent and breaks. Only the
        // break path reaches the shared startActivity at the end, so every case that leaves intent
        // unset has to return.
        switch (view.getId()) {
            case R.id.imageBack:
                onBackPressed();
                return;
            case R.id.btn_exportGIF:
                if (this.videoView != null) {
                    this.videoView.pause();
                    this.playIcon.setVisibility(View.VISIBLE);
                }
                // The three resolution buttons each get their own listener, built with this
                // activity and this dialog.
                View inflate = getLayoutInflater().inflate(R.layout.resolution_dialog, null);
                final Dialog dialog2 = new Dialog(this, R.style.FullWidth_Dialog);
                dialog2.setContentView(inflate);
                // This gives a full-width dialog as
                // tall as its content.
                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only outside taps are blocked; setCancelable is left at its default, so back can
                // still close this dialog.
                dialog2.setCanceledOnTouchOutside(false);
                ((TextView) dialog2.findViewById(R.id.resolution360)).setOnClickListener(new Resolution360Listener(this, dialog2));
                ((TextView) dialog2.findViewById(R.id.resolution480)).setOnClickListener(new Resolution480Listener(this, dialog2));
                ((TextView) dialog2.findViewById(R.id.resolution720)).setOnClickListener(new Resolution720Listener(this, dialog2));
                dialog2.show();
                return;
            case R.id.btn_exportVideo:
                if (videoView != null) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                }
                // Reuses the reward dialog layout with a video title. Unlike the GIF dialog, it
                // cannot be closed by back or an outside tap, only by its two buttons.
                final View inflate_2 = getLayoutInflater().inflate(R.layout.dialog_reward, null);
                final Dialog dialog = new Dialog(this, R.style.FullWidth_Dialog);
                dialog.setContentView(inflate_2);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
                TextView txtWatch = (TextView) dialog.findViewById(R.id.txtWatch);
                TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
                TextView txtSubTitle = dialog.findViewById(R.id.txtSubTitle);
                txtTitle.setText("Video Maker Pro");
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                txtWatch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The dialog closes first. Everything after this runs on the UI thread
                        // inside this click, including the whole file copy.
                        dialog.dismiss();
                        File file = new File(videoPath);
                        // The pattern "hh" is the 12-hour hour, so the "a" marker keeps morning
                        // and afternoon names apart. For example, 14:05:09 becomes "020509"
                        // followed by the locale's PM marker, after the date digits.
                        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
                        File outputDir = AppDirs.outputDir;
                        if (!outputDir.exists()) {
                            // The result of mkdirs is not checked. If the folder cannot be made,
                            // opening the output stream throws FileNotFoundException, an
                            // IOException, and the catch below handles it.
                            outputDir.mkdirs();
                        }
                        // Throws NullPointerException here, before any bytes are copied, if the
                        // helper singleton is null.
                        Objects.requireNonNull(EditorHelper.getInstance());
                        String prefix;
                        // Any stored value other than "video", including
                        // the "edit" default, picks the photo prefix. The file always gets an .mp4
                        // extension.
                        if (EROVideoEditorActivity.this.getSharedPreferences("USER_PREF", MODE_PRIVATE).getString("typePhoto", "edit").equals("video")) {
                            prefix = "Video_To_GIF_";
                        } else {
                            prefix = "Photo_To_GIF_";
                        }
                        // The name is the prefix, then the timestamp, then ".mp4". Two exports
                        // within the same second get the same name, and the second overwrites the
                        // first.
                        final File outputFile = new File(outputDir.getAbsolutePath() + File.separator + prefix + timeStamp + ".mp4");
                        // Copy the edited video into the output folder
                        try (InputStream input = new FileInputStream(file);
                             OutputStream output = new FileOutputStream(outputFile)) {
                            // Copies 1 KB at a time. read returns -1 at end of file, which ends
                            // the loop, and try-with-resources closes both streams even when the
                            // copy fails.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = input.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                            }
                        } catch (IOException e) {
                            // A failed copy is not saved: the partial file goes and the editor stays
                            // open with its work files.
                            e.printStackTrace();
                            outputFile.delete();
                            Toast.makeText(EROVideoEditorActivity.this.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Asks the media scanner to index the new file so gallery apps can list
                        // it. The scan runs asynchronously and does not delay the steps below.
                        MediaScannerConnection.scanFile(EROVideoEditorActivity.this.getApplicationContext(),
                                new String[]{outputFile.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        String message = "-> uri=" + uri;
                                    }
                                });
                        if (InterstitialAdManager.getInstance(EROVideoEditorActivity.this).isAdReady()) {
                            InterstitialAdManager.getInstance(EROVideoEditorActivity.this).showAd(new AdCallback() {
                                @Override
                                public void onAdFinished() {
                                    EROVideoEditorActivity.this.finish();
                                }
                            }, EROVideoEditorActivity.this);
                        } else {
                            EROVideoEditorActivity.this.finish();
                        }
                        // Opens the save screen with the copied file's absolute path under the
                        // lowercase "videoPath" key, then finishes this activity. When an
                        // interstitial is ready, this happens from its callback.
                        if (InterstitialAdManager.getInstance(EROVideoEditorActivity.this).isAdReady()) {
                            InterstitialAdManager.getInstance(EROVideoEditorActivity.this).showAd(new AdCallback() {
                                @Override
                                public void onAdFinished() {
                                    Intent saveIntent = new Intent(EROVideoEditorActivity.this, EROSaveVideoActivity.class);
                                    saveIntent.putExtra("videoPath", outputFile.getAbsolutePath());
                                    EROVideoEditorActivity.this.startActivity(saveIntent);
                                    EROVideoEditorActivity.this.finish();
                                }
                            }, EROVideoEditorActivity.this);
                        } else {
                            Intent saveIntent = new Intent(EROVideoEditorActivity.this, EROSaveVideoActivity.class);
                            saveIntent.putExtra("videoPath", outputFile.getAbsolutePath());
                            EROVideoEditorActivity.this.startActivity(saveIntent);
                            EROVideoEditorActivity.this.finish();
                        }
                        // Finishes other screens held in static fields; each field is checked for
                        // null first.
                        Activity galleryActivity = EROGalleryActivity.instance;
                        if (galleryActivity != null) {
                            galleryActivity.finish();
                        }
                        Activity selectVideoActivity = SelectVideoActivity.activityInstance;
                        if (selectVideoActivity != null) {
                            selectVideoActivity.finish();
                        }
                        Activity trimmerActivity = VideoTrimmerActivity.currentActivity;
                        if (trimmerActivity != null) {
                            trimmerActivity.finish();
                        }
                        Activity speedActivity = VideoSpeedActivity.currentActivity;
                        if (speedActivity != null) {
                            speedActivity.finish();
                        }
                        // Deletes only the direct children of the work folder. File.delete does
                        // not remove a non-empty subfolder. listFiles returns null on an I/O error
                        // or when the path is not a folder, which is why the check is needed.
                        File workDir = AppDirs.workDir;
                        if (workDir.exists()) {
                            File[] listFiles = workDir.listFiles();
                            if (listFiles != null) {
                                for (int i = 0; i < listFiles.length; i++) {
                                    listFiles[i].delete();
                                }
                            }
                        }
                        // The same clean-up for the temp folder, which onDestroy also empties.
                        File tempDir = AppDirs.tempDir;
                        if (tempDir.exists()) {
                            File[] listFiles = tempDir.listFiles();
                            if (listFiles != null) {
                                for (int i = 0; i < listFiles.length; i++) {
                                    listFiles[i].delete();
                                }
                            }
                        }
                    }
                });
                dialog.show();
                return;
            case R.id.btn_filterVideo:
                // The field is read into a local before the null check. The same
                // pause-then-navigate pattern repeats in the text and reverse cases.
                VideoView videoView2 = this.videoView;
                if (videoView2 != null) {
                    videoView2.pause();
                    this.playIcon.setVisibility(View.VISIBLE);
                }
                // When an ad is ready, the next screen is started from the ad callback and the
                // case returns, skipping the startActivity at the end. Otherwise the intent is
                // built here and the break leads to that shared call.
                if (InterstitialAdManager.getInstance(this).isAdReady()) {
                    InterstitialAdManager.getInstance(this).showAd(new AdCallback() {
                        @Override
                        public void onAdFinished() {
                            Intent intent = new Intent(EROVideoEditorActivity.this, VideoFilterActivity.class);
                            intent.putExtra("VideoPath", videoPath);
                            EROVideoEditorActivity.this.startActivity(intent);
                        }
                    }, this);
                    return;
                } else {
                    intent = new Intent(this, VideoFilterActivity.class);
                    intent.putExtra("VideoPath", this.videoPath);
                }
                break;
            case R.id.btn_inputText:
                VideoView videoView3 = this.videoView;
                if (videoView3 != null) {
                    videoView3.pause();
                    this.playIcon.setVisibility(View.VISIBLE);
                }
                if (InterstitialAdManager.getInstance(this).isAdReady()) {
                    InterstitialAdManager.getInstance(this).showAd(new AdCallback() {
                        @Override
                        public void onAdFinished() {
                            Intent intent = new Intent(EROVideoEditorActivity.this, VideoTextActivity.class);
                            intent.putExtra("VideoPath", videoPath);
                            EROVideoEditorActivity.this.startActivity(intent);
                        }
                    }, this);
                    return;
                } else {
                    intent = new Intent(this, VideoTextActivity.class);
                    intent.putExtra("VideoPath", this.videoPath);
                }
                break;
            case R.id.btn_musicVideo:
                // The music screen also receives isFromGIF set to true, on both the ad and the
                // no-ad path.
                if (InterstitialAdManager.getInstance(this).isAdReady()) {
                    InterstitialAdManager.getInstance(this).showAd(new AdCallback() {
                        @Override
                        public void onAdFinished() {
                            Intent intent = new Intent(EROVideoEditorActivity.this, MusicTabActivity.class);
                            intent.putExtra("VideoPath", EROVideoEditorActivity.this.videoPath);
                            intent.putExtra("isFromGIF", true);
                            EROVideoEditorActivity.this.startActivity(intent);
                        }
                    }, this);
                    return;
                } else {
                    intent = new Intent(this, MusicTabActivity.class);
                    intent.putExtra("VideoPath", this.videoPath);
                    intent.putExtra("isFromGIF", true);
                }
                break;
            case R.id.btn_reverseVideo:
                VideoView videoView4 = this.videoView;
                if (videoView4 != null) {
                    videoView4.pause();
                    this.playIcon.setVisibility(View.VISIBLE);
                }
                if (InterstitialAdManager.getInstance(this).isAdReady()) {
                    InterstitialAdManager.getInstance(this).showAd(new AdCallback() {
                        @Override
                        public void onAdFinished() {
                            Intent intent = new Intent(EROVideoEditorActivity.this, VideoReverseActivity.class);
                            intent.putExtra("VideoPath", videoPath);
                            EROVideoEditorActivity.this.startActivity(intent);
                        }
                    }, this);
                    return;
                } else {
                    intent = new Intent(this, VideoReverseActivity.class);
                    intent.putExtra("VideoPath", this.videoPath);
                }
                break;
            // Any other id leaves intent unassigned, so this case must return before the shared
            // startActivity.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Builds the same non-cancellable reward dialog as video export, but titled for GIF. The watch
     * button's listener receives the activity, the dialog and the resolution string passed in. The
     * method is static, so the caller supplies the activity.
     */
    public static void showRewardDialog(final EROVideoEditorActivity activity, final String resolution){
        View rewardView=activity.getLayoutInflater().inflate(R.layout.dialog_reward, null);
        final Dialog dialog = new Dialog(activity, R.style.FullWidth_Dialog);
        dialog.setContentView(rewardView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtWatch = dialog.findViewById(R.id.txtWatch);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtSubTitle = dialog.findViewById(R.id.txtSubTitle);
        txtTitle.setText("GIF Maker Pro");
        txtCancel.setOnClickListener(new DialogDismissClickListener(activity, dialog));
        txtWatch.setOnClickListener(new GifExportClickListener(activity, dialog, resolution));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen stays on while
        // this editor is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_editor);
        // Set before any listener is attached, so code reading the static field sees this instance
        // from here on.
        instance = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is missing.
            this.videoPath = intent.getStringExtra("VideoPath");
            try {
                Uri.parse(intent.getStringExtra("UriVideoPath"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView textView = (TextView) findViewById(R.id.textTitle);
        TextPaint paint = textView.getPaint();
        // The shader goes on the title's text paint, so the gradient colours the letters rather
        // than the view's background.
        paint.setShader(EditorHelper.getInstance().createGradientShader(textView));
        this.videoView = (VideoView) findViewById(R.id.videoview);
        this.playIcon = (ImageView) findViewById(R.id.icon_video_play_trim);
        this.videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        this.videoView.setVideoPath(this.videoPath);
        // Both calls target the same file. The second replaces the first source with a Uri parsed
        // from the same path string.
        this.videoView.setVideoURI(Uri.parse(this.videoPath));
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                EROVideoEditorActivity.this.playIcon.setVisibility(View.GONE);
                // Fits the video inside the layout while keeping its aspect ratio. A 1920x1080
                // video (ratio 1.778) in a 1080x1500 layout (ratio 0.72) is wider, so it gets
                // width 1080 and height 607. A 1080x1920 video (0.5625) in that layout gets width
                // 843 and height 1500. Float division means a zero size gives Infinity or NaN
                // instead of throwing.
                float videoRatio = ((float) mediaPlayer.getVideoWidth()) / ((float) mediaPlayer.getVideoHeight());
                int width = EROVideoEditorActivity.this.videoLayout.getWidth();
                int height = EROVideoEditorActivity.this.videoLayout.getHeight();
                float layoutRatio = (float) width / (float) height;
                ViewGroup.LayoutParams layoutParams = EROVideoEditorActivity.this.videoView.getLayoutParams();
                if (videoRatio > layoutRatio) {
                    layoutParams.width = width;
                    layoutParams.height = (int) (((float) width) / videoRatio);
                } else {
                    layoutParams.width = (int) (videoRatio * ((float) height));
                    layoutParams.height = height;
                }
                EROVideoEditorActivity.this.videoView.setLayoutParams(layoutParams);
                // Playback starts on its own once prepared; the play icon was hidden above to
                // match.
                mediaPlayer.start();
            }
        });
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                EROVideoEditorActivity.this.playIcon.setVisibility(View.VISIBLE);
                // At the end the play icon reappears, so a tap on it starts the video again.
                mediaPlayer.pause();
            }
        });
        this.videoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap on the video toggles playback and keeps the play icon in step: shown while
                // paused, hidden while playing.
                if (EROVideoEditorActivity.this.videoView.isPlaying()) {
                    EROVideoEditorActivity.this.videoView.pause();
                    EROVideoEditorActivity.this.playIcon.setVisibility(View.VISIBLE);
                    return;
                }
                EROVideoEditorActivity.this.videoView.start();
                EROVideoEditorActivity.this.playIcon.setVisibility(View.GONE);
            }
        });
        this.playIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The icon is visible only while the video is paused or finished, so tapping it
                // always means start.
                EROVideoEditorActivity.this.videoView.start();
                EROVideoEditorActivity.this.playIcon.setVisibility(View.GONE);
            }
        });
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                // Returning true marks the error as handled. VideoView then shows no error dialog
                // of its own and does not call the completion listener, so a failed video simply
                // stays blank.
                return true;
            }
        });
        this.backButton = (ImageView) findViewById(R.id.imageBack);
        this.inputTextButton = (ImageView) findViewById(R.id.btn_inputText);
        this.reverseButton = (ImageView) findViewById(R.id.btn_reverseVideo);
        this.filterButton = (ImageView) findViewById(R.id.btn_filterVideo);
        this.musicButton = (ImageView) findViewById(R.id.btn_musicVideo);
        this.exportGifButton = (TextView) findViewById(R.id.btn_exportGIF);
        this.exportVideoButton = (TextView) findViewById(R.id.btn_exportVideo);
        // All seven controls share onClick, which dispatches on the view id.
        this.backButton.setOnClickListener(this);
        this.inputTextButton.setOnClickListener(this);
        this.reverseButton.setOnClickListener(this);
        this.filterButton.setOnClickListener(this);
        this.musicButton.setOnClickListener(this);
        this.exportGifButton.setOnClickListener(this);
        this.exportVideoButton.setOnClickListener(this);
        // Reads the duration straight from the file at videoPath, apart from the player's own
        // preparation.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(this.videoPath);
            // The duration is a millisecond count returned as a string. If it is
            // missing or does not parse, the exception is caught and videoDuration stays 0.
            this.videoDuration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever's native resources are freed even when
                // reading fails. Its own exception is caught so it cannot escape onCreate.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the temp folder is emptied here. In this class the work folder is cleared only by
        // the video export path.
        File file = AppDirs.tempDir;
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    listFiles[i].delete();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and shows the play icon, so returning waits for a tap
        // instead of resuming.
        VideoView videoView2 = this.videoView;
        if (videoView2 != null) {
            videoView2.pause();
            this.playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume rather than once in onCreate. The banner container and the
        // txtNoSpace text view are both passed to the ad manager.
        NativeAdManager.getInstance(this).showBannerAd(this, (LinearLayout) findViewById(R.id.banner_container), (TextView) findViewById(R.id.txtNoSpace));
    }

}
