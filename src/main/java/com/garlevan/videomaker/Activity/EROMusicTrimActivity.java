/*
 * Lets the user pick a segment of an audio file on a scrolling waveform with a start and an end
 * marker, and preview it with a MediaPlayer. onCreate reads the intent extras and, when a video
 * path is given, that video's duration. It then builds the views and dialogs and starts a
 * seek-test thread and a waveform-loading thread behind a cancellable progress dialog. Waveform
 * and marker callbacks change the shared fields startPos, endPos, offset, offsetGoal and
 * flingVelocity, and updateDisplay copies them into the waveform and the marker layout. Motion
 * continues because waveformDraw calls updateDisplay again after each draw while playing, flinging
 * or easing, and a 100 ms timer refreshes the time texts.
 */
package com.garlevan.videomaker.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Music.MarkerViewCutter;
import com.garlevan.videomaker.Music.WaveformView;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;

import app.editor.ui.MusicTrimCloseListener;
import app.editor.ui.MusicTrimCloseDialogListener;
import app.editor.ui.MusicTrimCloseClickListener;
import app.editor.ui.MusicTrimCancelListener;
import app.editor.ui.MusicTrimProgressCallback;
import app.editor.ui.TrimAudioClickListener;
import app.editor.ui.SeekTestThread;
import app.editor.ui.WaveformLoadThread;

import ui.ads.NativeAdManager;

import video.editor.EditorHelper;

import media.AudioInfo;

import util.StringUtils;

import com.garlevan.videomaker.Music.AudioCutter;

public class EROMusicTrimActivity extends BaseActivity implements MarkerViewCutter.MarkerListener, WaveformView.WaveformListener {
    public static final int INITIAL_STATE = 0;
    public ImageView forwardButton;
    public boolean keyDown;
    public int viewWidth;
    /**
     * Highest frame a position may take; trap clamps into [0, maxPos]. It is 0 until it is set
     * from the waveform's length at the current zoom level.
     */
    public int maxPos;
    public int startPos;
    public int endPos;
    public boolean startVisible;
    public boolean endVisible;
    /**
     * Positions last written to the time texts; -1 forces the next timer run to rewrite them.
     */
    public int lastDisplayedStartPos;
    public int lastDisplayedEndPos;
    /**
     * First waveform frame shown at the left edge; offsetGoal is the value that updateDisplay
     * eases offset toward, one step per call.
     */
    public int offset;
    public int offsetGoal;
    /**
     * Scroll speed left by a fling, reduced by 80 on each updateDisplay call until it reaches 0.
     */
    public int flingVelocity;
    /**
     * Bounds in ms of the current playback; rewind and forward clamp to them, and updateDisplay
     * pauses once playback reaches playEndMsec.
     */
    public int playStartMsec;
    public int playEndMsec;
    public Handler handler;
    public boolean isPlaying;
    public MediaPlayer player;
    /**
     * While true, setOffsetGoalNoUpdate ignores new goals and updateDisplay does no fling or
     * easing scroll.
     */
    public boolean touchDragging;
    public float touchStart;
    public int touchInitialOffset;
    public int touchInitialStartPos;
    public int touchInitialEndPos;
    /**
     * Time the waveform touch began, used by waveformTouchEnd to tell a tap (under 300 ms) from a
     * drag.
     */
    public long waveformTouchStartMsec;
    public float density;
    public int markerTopOffset;
    public SeekBar seekBar;
    public Context context;
    public int markerBottomOffset;
    public int markerLeftInset;
    public TextView totalTimeText;
    public int markerRightInset;
    public TextView titleView;
    public ImageView backButton;
    public TextView audioNameText;
    public ImageView nextButton;
    public ProgressBar nextProgressBar;
    /**
     * Duration in ms of the video at videoPath; stays 0 when the path is empty or reading it
     * fails.
     */
    public int videoDuration;
    /**
     * Position in ms in the file where the player's data source begins. It is nonzero only when a
     * byte range was loaded, and it is added to getCurrentPosition to get a position in the whole
     * file.
     */
    public int playStartOffset;
    public Dialog downloadDialog;
    /**
     * Set to false in onCreate before SeekTestThread starts; playFrom loads only a byte range of
     * the file when it is true.
     */
    public boolean canSeekAccurately;
    public ProgressBar downloadProgressBar;
    public long loadingLastUpdateTime;
    public TextView downloadPercentText;
    /**
     * Set true before loading starts and cleared in onDestroy.
     */
    public boolean loadingKeepGoing;
    public TextView downloadCountText;
    public ProgressDialog loadingDialog;
    public TextView downloadTitleText;
    /**
     * Set to null in onCreate; playFrom uses it to turn sample indexes into byte offsets in the
     * file.
     */
    public AudioCutter soundFile;
    public TextView cancelText;
    public File file;
    public String filename;
    public String artistName;
    public String songTitle;
    public WaveformView waveformView;
    public MarkerViewCutter startMarker;
    public MarkerViewCutter endMarker;
    public TextView startText;
    public TextView endText;
    public String sourcePath;
    public ImageView playButton;
    public ImageView rewindButton;
    public String videoPath = "";
    public String trimmedPath = "";
    public String outputPath = "";
    public String extraPath;
    public View mainLayout;

    /**
     * Runs every 100 ms by reposting itself and is removed in onDestroy. A text is rewritten only
     * when its position changed since it was last shown and the field has no focus, so a value
     * being typed is not overwritten.
     */
    public final Runnable timerRunnable = new Runnable() {
        public void run() {
            if (EROMusicTrimActivity.this.startPos != EROMusicTrimActivity.this.lastDisplayedStartPos && !EROMusicTrimActivity.this.startText.hasFocus()) {
                EROMusicTrimActivity.this.startText.setText("00:00");
                EROMusicTrimActivity.this.lastDisplayedStartPos = EROMusicTrimActivity.this.startPos;
                // The length below depends on the start too, so it is rewritten as well.
                EROMusicTrimActivity.this.lastDisplayedEndPos = -1;
            }
            if (EROMusicTrimActivity.this.endPos != EROMusicTrimActivity.this.lastDisplayedEndPos && !EROMusicTrimActivity.this.totalTimeText.hasFocus()) {
                // The selection length in frames is shown as mm:ss, cut down to whole seconds by
                // formatFrameTime.
                EROMusicTrimActivity.this.totalTimeText.setText(EROMusicTrimActivity.this.formatFrameTime(EROMusicTrimActivity.this.endPos - EROMusicTrimActivity.this.startPos));
                EROMusicTrimActivity.this.lastDisplayedEndPos = EROMusicTrimActivity.this.endPos;
            }
            EROMusicTrimActivity.this.handler.postDelayed(EROMusicTrimActivity.this.timerRunnable, 100);
        }
    };
    public final View.OnClickListener playListener = new View.OnClickListener() {
        public void onClick(View view) {
            EROMusicTrimActivity.this.playFrom(EROMusicTrimActivity.this.startPos);
        }
    };
    public final View.OnClickListener rewindListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (EROMusicTrimActivity.this.isPlaying) {
                // Jumps back 5 s, but never before the start of the current playback; when
                // stopped, it instead focuses the start marker and scrolls it to the centre.
                int pos = EROMusicTrimActivity.this.player.getCurrentPosition() - 5000;
                if (pos < EROMusicTrimActivity.this.playStartMsec) {
                    pos = EROMusicTrimActivity.this.playStartMsec;
                }
                EROMusicTrimActivity.this.player.seekTo(pos);
            } else {
                EROMusicTrimActivity.this.startMarker.requestFocus();
                EROMusicTrimActivity.this.centerOnMarker(EROMusicTrimActivity.this.startMarker);
            }
        }
    };
    public final View.OnClickListener forwardListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (EROMusicTrimActivity.this.isPlaying) {
                // Jumps ahead 5 s, capped at playEndMsec; when stopped, it instead focuses and
                // centres the end marker.
                int pos = EROMusicTrimActivity.this.player.getCurrentPosition() + 5000;
                if (pos > EROMusicTrimActivity.this.playEndMsec) {
                    pos = EROMusicTrimActivity.this.playEndMsec;
                }
                EROMusicTrimActivity.this.player.seekTo(pos);
            } else {
                EROMusicTrimActivity.this.endMarker.requestFocus();
                EROMusicTrimActivity.this.centerOnMarker(EROMusicTrimActivity.this.endMarker);
            }
        }
    };
    public final TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Reads the focused field as decimal seconds and converts it to a frame; text that does
        // not parse leaves the positions unchanged. In onCreate the watcher is added only to
        // startText.
        public void afterTextChanged(Editable s) {
            if (EROMusicTrimActivity.this.startText.hasFocus()) {
                try {
                    EROMusicTrimActivity.this.startPos = EROMusicTrimActivity.this.waveformView.secondsToFrame(Double.parseDouble(EROMusicTrimActivity.this.startText.getText().toString()));
                    EROMusicTrimActivity.this.updateDisplay();
                } catch (NumberFormatException e) {
                }
            }
            if (EROMusicTrimActivity.this.totalTimeText.hasFocus()) {
                try {
                    EROMusicTrimActivity.this.endPos = EROMusicTrimActivity.this.waveformView.secondsToFrame(Double.parseDouble(EROMusicTrimActivity.this.totalTimeText.getText().toString()));
                    EROMusicTrimActivity.this.updateDisplay();
                } catch (NumberFormatException e2) {
                }
            }
        }
    };

    /**
     * Looks up the message text by resource id and shows the failure alert.
     */
    public final void showErrorAlert(Exception exception, int resId) {
        showErrorAlert(exception, getResources().getText(resId));
    }

    public final void showErrorAlert(Exception exception, CharSequence text2) {
        CharSequence title = getResources().getText(R.string.alert_title_failure);
        // RESULT_CANCELED is set before the alert, and the alert can only be
        // left through its OK button.
        setResult(RESULT_CANCELED, new Intent());
        new AlertDialog.Builder(this.context).setTitle(title).setMessage(text2).setPositiveButton("Ok", new MusicTrimCloseDialogListener(this)).setCancelable(false).show();
    }

    public final void updatePlayButton() {
        if (this.isPlaying) {
            this.playButton.setImageResource(R.drawable.pause_icon);
        } else {
            this.playButton.setImageResource(R.drawable.play_icon);
        }
    }

    /**
     * Formats whole seconds as minutes and seconds, each padded with a zero when below 10. Minutes
     * are not capped, so 125 gives 02 and 05, and 6000 gives 100 minutes.
     */
    public final String formatSeconds(int i) {
        int min = i / 60;
        int sec = i % 60;
        StringBuilder sb = new StringBuilder();
        if (min < 10) {
            sb.append("0");
        } else {
            sb.append("");
        }
        sb.append(min);
        return StringUtils.concat(sb.toString(), ":", sec < 10 ? StringUtils.concatInt("0", sec) : StringUtils.concatInt("", sec));
    }

    /**
     * Gives seconds with two decimals, rounded to the nearest hundredth, or "" before the waveform
     * is initialized. Example: 2.5 s gives frac 50 and "2.50". For 3.996 s, frac = (int)(99.6 +
     * 0.5) = 100, which carries into whole, giving "4.00".
     */
    public final String formatTime(int i) {
        if (this.waveformView == null || !this.waveformView.initialized) {
            return "";
        }
        double time = this.waveformView.frameToSeconds(i);
        int whole = (int) time;
        int frac = (int) (100.0d * (time - ((double) whole)) + 0.5d);
        if (frac >= 100) {
            whole++;
            frac -= 100;
            if (frac < 10) {
                frac *= 10;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(whole);
        sb.append(".");
        if (frac < 10) {
            sb.append("0");
        }
        sb.append(frac);
        return sb.toString();
    }

    public void centerOnMarker(MarkerViewCutter marker) {
        // Clearing keyDown lets waveformDraw ease toward the new goal; the goal puts the marker in
        // the middle of the view.
        this.keyDown = false;
        if (marker == this.startMarker) {
            setOffsetGoalNoUpdate(this.startPos - (this.viewWidth / 2));
        } else {
            setOffsetGoalNoUpdate(this.endPos - (this.viewWidth / 2));
        }
        // The redraw is posted 100 ms later rather than run now.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                EROMusicTrimActivity.this.updateDisplay();
            }
        }, 100);
    }

    public final void setOffsetGoalEnd() {
        setOffsetGoalNoUpdate(this.endPos - (this.viewWidth / 2));
        updateDisplay();
    }

    public final void setOffsetGoalStart() {
        setOffsetGoalNoUpdate(this.startPos - (this.viewWidth / 2));
        updateDisplay();
    }

    public final void onLoadComplete() {
    }

    /**
     * Clamps a frame into [0, maxPos]; with maxPos 500, -3 gives 0 and 620 gives 500.
     */
    public final int trap(int i) {
        if (i < 0) {
            return 0;
        }
        return i > this.maxPos ? this.maxPos : i;
    }

    /**
     * Synchronized with playFrom and updateDisplay, which also read and change isPlaying and the
     * player.
     */
    public final synchronized void handlePause() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
        }
        // -1 is passed to the waveform as the playback frame.
        this.waveformView.setPlayback(-1);
        this.isPlaying = false;
        updatePlayButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String sourcePath;

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_music_trim);
        this.context = this;
        this.mainLayout = findViewById(android.R.id.content);
        Intent intent = getIntent();
        // The extras must exist and "VideoPath" must be present, since equals is called on it.
        sourcePath = intent.getExtras().getString("path");
        String title = intent.getExtras().getString("name");
        this.videoPath = intent.getExtras().getString("VideoPath");
        if (!this.videoPath.equals("")) {
            MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
            try {
                mediaRetriever.setDataSource(this.videoPath);
                // The duration is in ms. If reading fails, videoDuration stays 0.
                this.videoDuration = Integer.parseInt(mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    mediaRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.downloadDialog = new Dialog(this);
        // The dialog cannot be
        // cancelled by the user, so only code can dismiss it.
        this.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.downloadDialog.setContentView(R.layout.dialog_download);
        this.downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.downloadDialog.setCanceledOnTouchOutside(false);
        this.downloadDialog.setCancelable(false);
        // Fills the dialog's banner container with a native ad, or uses the txtNoSpace text view.
        NativeAdManager.getInstance(this).populateNativeAd(this, (ViewGroup) this.downloadDialog.findViewById(R.id.banner_container), (TextView) this.downloadDialog.findViewById(R.id.txtNoSpace));
        this.downloadPercentText = (TextView) this.downloadDialog.findViewById(R.id.textProgress);
        this.downloadProgressBar = (ProgressBar) this.downloadDialog.findViewById(R.id.progressBarDownload);
        this.downloadCountText = (TextView) this.downloadDialog.findViewById(R.id.textProgressEnd);
        this.cancelText = (TextView) this.downloadDialog.findViewById(R.id.textCancel);
        this.cancelText.setVisibility(View.GONE);
        this.downloadTitleText = (TextView) this.downloadDialog.findViewById(R.id.textTitle);
        this.downloadTitleText.setText("Please Wait....");
        this.downloadPercentText.setText("0%");
        this.downloadCountText.setText("0/100");
        this.downloadProgressBar.setProgress(0);
        this.backButton = (ImageView) findViewById(R.id.imageBack);
        this.titleView = (TextView) findViewById(R.id.textTitle);
        this.titleView.getPaint().setShader(EditorHelper.getInstance().createGradientShader(this.titleView));
        this.audioNameText = (TextView) findViewById(R.id.txt_audioname);
        this.totalTimeText = (TextView) findViewById(R.id.txtTotal);
        this.audioNameText.setText(title);
        this.seekBar = (SeekBar) findViewById(R.id.seekbar_music);
        this.seekBar.setProgress(0);
        this.nextButton = (ImageView) findViewById(R.id.imageNext);
        this.nextProgressBar = (ProgressBar) findViewById(R.id.progressBarNext);
        this.nextButton.setOnClickListener(new TrimAudioClickListener(this));
        this.backButton.setOnClickListener(new MusicTrimCloseListener(this));
        this.player = null;
        this.isPlaying = false;
        this.soundFile = null;
        this.keyDown = false;
        // The handler is created on the main thread, so the timer and the posted runnables run
        // there.
        this.handler = new Handler();
        this.handler.postDelayed(this.timerRunnable, 100);
        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(new MusicTrimCloseClickListener(this));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
        // Markers are inset by 1 dp and kept 10 dp from the top and bottom, converted to pixels
        // with the display density.
        this.markerLeftInset = (int) this.density;
        this.markerRightInset = this.markerLeftInset;
        this.markerTopOffset = (int) (this.density * 10.0f);
        this.markerBottomOffset = this.markerTopOffset;
        this.startText = (TextView) findViewById(R.id.starttext);
        this.startText.addTextChangedListener(this.textWatcher);
        this.endText = (TextView) findViewById(R.id.endtext);
        this.playButton = (ImageView) findViewById(R.id.play);
        this.playButton.setOnClickListener(this.playListener);
        this.rewindButton = (ImageView) findViewById(R.id.rew);
        this.rewindButton.setOnClickListener(this.rewindListener);
        this.forwardButton = (ImageView) findViewById(R.id.ffwd);
        this.forwardButton.setOnClickListener(this.forwardListener);
        updatePlayButton();
        this.waveformView = (WaveformView) findViewById(R.id.waveform);
        this.waveformView.setListener(this);
        // Resetting the last shown positions to -1 makes the first timer run write both texts.
        this.maxPos = 0;
        this.lastDisplayedStartPos = -1;
        this.lastDisplayedEndPos = -1;
        if (this.soundFile != null) {
            this.waveformView.setSoundFile(this.soundFile);
            this.waveformView.setDensity(this.density);
            this.maxPos = this.waveformView.lenByZoomLevel[this.waveformView.zoomLevel];
        }
        this.startMarker = (MarkerViewCutter) findViewById(R.id.startmarker);
        this.startMarker.setListener(this);
        this.startMarker.setAlpha(255);
        this.startMarker.setFocusable(true);
        this.startMarker.setFocusableInTouchMode(true);
        this.startVisible = true;
        this.endMarker = (MarkerViewCutter) findViewById(R.id.endmarker);
        this.endMarker.setListener(this);
        this.endMarker.setAlpha(255);
        this.endMarker.setFocusable(true);
        this.endMarker.setFocusableInTouchMode(true);
        this.endVisible = true;
        // Before the waveform is initialized, formatTime and formatFrameTime return "", so marker
        // descriptions and the end text start empty.
        updateDisplay();
        this.sourcePath = sourcePath;
        playFrom(-1);
        this.filename = sourcePath;
        this.file = new File(this.filename);
        // The window title becomes "title - artist", or just the title when the artist is null or
        // empty.
        AudioInfo mp3Info = new AudioInfo(this, this.filename);
        this.songTitle = mp3Info.title;
        this.artistName = mp3Info.artist;
        if (this.artistName == null || this.artistName.length() <= 0) {
            setTitle(this.songTitle);
        } else {
            setTitle(new StringBuilder(String.valueOf(this.songTitle)).append(" - ").append(this.artistName).toString());
        }
        // The loading dialog can be cancelled by the user, which runs MusicTrimCancelListener.
        this.loadingLastUpdateTime = System.currentTimeMillis();
        this.loadingKeepGoing = true;
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.loadingDialog.setTitle(R.string.progress_dialog_loading);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setOnCancelListener(new MusicTrimCancelListener(this));
        this.loadingDialog.show();
        MusicTrimProgressCallback progressCallback = new MusicTrimProgressCallback(this);
        // Both threads get this activity; the waveform thread also gets the progress callback.
        this.canSeekAccurately = false;
        new SeekTestThread(this).start();
        new WaveformLoadThread(this, progressCallback).start();
    }

    @Override
    public void onResume() {
        // The banner ad is shown again on each resume.
        super.onResume();
        // The next button is shown again with its spinner
        // hidden.
        this.nextButton.setVisibility(View.VISIBLE);
        this.nextProgressBar.setVisibility(View.INVISIBLE);
        NativeAdManager.getInstance(this).showBannerAd(this, (LinearLayout) findViewById(R.id.banner_container), (TextView) findViewById(R.id.txtNoSpace));
    }

    /**
     * Toggles playback: while playing, any call pauses. Otherwise it plays only when a player
     * exists and startPosition is not -1.
     */
    public synchronized void playFrom(int startPosition) {
        if (this.isPlaying) {
            handlePause();
        } else if (this.player != null && startPosition != -1) {
            try {
                this.playStartMsec = this.waveformView.frameToMs(startPosition);
                int endPosition;
                // The end depends on where playback starts. With startPos 100 and endPos 400,
                // starting at frame 50 plays to frame 100, at 450 plays to maxPos, and at 200
                // plays to 400.
                if (startPosition < this.startPos) {
                    endPosition = this.waveformView.frameToMs(this.startPos);
                } else if (startPosition > this.endPos) {
                    endPosition = this.waveformView.frameToMs(this.maxPos);
                } else {
                    endPosition = this.waveformView.frameToMs(this.endPos);
                }
                this.playEndMsec = endPosition;
                this.playStartOffset = 0;
                // The ms bounds are turned into seconds, then sample indexes, then byte offsets in
                // the file. If a byte range cannot be used, the player keeps its current source
                // and playStartOffset stays 0.
                int startSample = this.waveformView.secondsToSample(((double) this.playStartMsec) * 0.001d);
                int endSample = this.waveformView.secondsToSample(((double) this.playEndMsec) * 0.001d);
                int startByteOffset = this.soundFile.sampleToByteOffset(startSample);
                int endByteOffset = this.soundFile.sampleToByteOffset(endSample);
                if (this.canSeekAccurately && startByteOffset >= 0 && endByteOffset >= 0) {
                    try {
                        this.player.reset();
                        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The length in bytes is endByteOffset - startByteOffset, so the player
                        // sees the segment as a whole stream.
                        // The player keeps its own copy of the descriptor, so the stream is closed here.
                        try (FileInputStream stream = new FileInputStream(this.file.getAbsolutePath())) {
                            this.player.setDataSource(stream.getFD(), (long) startByteOffset, (long) (endByteOffset - startByteOffset));
                        }
                        this.player.prepare();
                        this.playStartOffset = this.playStartMsec;
                    } catch (Exception e) {
                        System.out.println("Exception trying to play file subset");
                        this.player.reset();
                        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        this.player.setDataSource(this.file.getAbsolutePath());
                        this.player.prepare();
                        this.playStartOffset = 0;
                    }
                }
                // When the player reaches the end of its source, playback is paused and the button
                // resets.
                this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public synchronized void onCompletion(MediaPlayer mp) {
                        EROMusicTrimActivity.this.handlePause();
                    }
                });
                this.isPlaying = true;
                // When the whole file was loaded, start from the selected position
                if (this.playStartOffset == 0) {
                    this.player.seekTo(this.playStartMsec);
                }
                this.player.start();
                updateDisplay();
                updatePlayButton();
            } catch (Exception e2) {
                showErrorAlert(e2, R.string.play_error);
            }
        }
    }

    /**
     * Puts the selection at 0 s to 15 s.
     */
    public final void resetPositions() {
        this.startPos = this.waveformView.secondsToFrame(0.0d);
        this.endPos = this.waveformView.secondsToFrame(15.0d);
    }

    public final synchronized void updateDisplay() {
        try {
            if (this.isPlaying) {
                // now is the playback position in ms in the whole file. It drives the seek bar,
                // the start text (mm:ss) and the waveform's playback frame, and the offset goal
                // keeps the play position centred.
                int now = this.player.getCurrentPosition() + this.playStartOffset;
                int frames = this.waveformView.millisecsToFrames(now);
                this.seekBar.setProgress(now);
                this.startText.setText(formatSeconds(now / 1000));
                this.waveformView.setPlayback(frames);
                setOffsetGoalNoUpdate(frames - (this.viewWidth / 2));
                if (now >= this.playEndMsec) {
                    handlePause();
                }
            }
            if (!this.touchDragging) {
                if (this.flingVelocity != 0) {
                    // Scroll with the fling while slowing it down
                    int offsetDelta = this.flingVelocity / 30;
                    int frames2;
                    if (this.flingVelocity > 80) {
                        this.flingVelocity -= 80;
                    } else if (this.flingVelocity < -80) {
                        this.flingVelocity += 80;
                    } else {
                        this.flingVelocity = 0;
                    }
                    frames2 = this.offset + offsetDelta;
                    this.offset = frames2;
                    // The centre of the view may not pass maxPos and the offset may not go below
                    // 0; hitting either edge stops the fling. offsetGoal follows offset so easing
                    // does not pull back afterwards.
                    if (frames2 + (this.viewWidth / 2) > this.maxPos) {
                        this.offset = this.maxPos - (this.viewWidth / 2);
                        this.flingVelocity = 0;
                    }
                    if (this.offset < 0) {
                        this.offset = 0;
                        this.flingVelocity = 0;
                    }
                    this.offsetGoal = this.offset;
                } else {
                    // Move the offset step by step toward the goal
                    int pixelsMax;
                    // Eases by a tenth of the distance while it is more than 10 frames, then by 1
                    // frame per call. Example: goal 250 and offset 100 give a step of 15, then 13,
                    // and so on, ending with single steps.
                    int offsetDelta = this.offsetGoal - this.offset;
                    if (offsetDelta > 10) {
                        pixelsMax = offsetDelta / 10;
                    } else if (offsetDelta > 0) {
                        pixelsMax = 1;
                    } else if (offsetDelta < -10) {
                        pixelsMax = offsetDelta / 10;
                    } else if (offsetDelta < 0) {
                        pixelsMax = -1;
                    } else {
                        pixelsMax = 0;
                    }
                    this.offset += pixelsMax;
                }
            }
            // The selection and offset are pushed to the waveform, and invalidate leads to a
            // redraw, which calls waveformDraw.
            this.waveformView.selectionStart = this.startPos;
            this.waveformView.selectionEnd = this.endPos;
            this.waveformView.offset = this.offset;
            this.waveformView.invalidate();
            this.startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " " + formatTime(this.startPos));
            this.endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " " + formatTime(this.endPos));
            this.endText.setText(formatFrameTime(this.endPos));
            // Start marker x is its frame minus the offset and the left inset. When it is fully
            // off the left edge it is hidden (alpha 0) and pinned at 0; it is shown again through
            // a posted runnable once it comes back.
            int startX = (this.startPos - this.offset) - this.markerLeftInset;
            if (this.startMarker.getWidth() + startX >= 0) {
                if (!this.startVisible) {
                    this.handler.postDelayed(new Runnable() {
                        public void run() {
                            EROMusicTrimActivity.this.startVisible = true;
                            EROMusicTrimActivity.this.startMarker.setAlpha(1.0f);
                        }
                    }, 0);
                }
            } else {
                if (this.startVisible) {
                    this.startMarker.setAlpha(0.0f);
                    this.startVisible = false;
                }
                startX = 0;
            }
            // The end marker is placed so its right edge sits at endPos plus the right inset, with
            // the same hide and show rule.
            int endX = ((this.endPos - this.offset) - this.endMarker.getWidth()) + this.markerRightInset;
            if (this.endMarker.getWidth() + endX >= 0) {
                if (!this.endVisible) {
                    this.handler.postDelayed(new Runnable() {
                        public void run() {
                            EROMusicTrimActivity.this.endVisible = true;
                            EROMusicTrimActivity.this.endMarker.setAlpha(1.0f);
                        }
                    }, 0);
                }
            } else {
                if (this.endVisible) {
                    this.endMarker.setAlpha(0.0f);
                    this.endVisible = false;
                }
                endX = 0;
            }
            // Markers are laid out at a fixed 70×70 px. The start marker is shifted 35 px left and
            // kept at the top offset; the end marker is shifted 35 px right and sits at the bottom
            // of the waveform minus its height and the bottom offset.
            RelativeLayout.LayoutParams startMarkerParams = new RelativeLayout.LayoutParams(70, 70);
            startMarkerParams.setMargins(startX - 35, this.markerTopOffset, -this.startMarker.getWidth(), -this.startMarker.getHeight());
            this.startMarker.setLayoutParams(startMarkerParams);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(70, 70);
            layoutParams.setMargins(endX + 35, this.waveformView.getMeasuredHeight() - this.endMarker.getHeight() - this.markerBottomOffset, -this.startMarker.getWidth(), -this.startMarker.getHeight());
            this.endMarker.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts the frame's time down to whole seconds before formatting as mm:ss; returns "" before
     * the waveform is initialized.
     */
    public final String formatFrameTime(int frameNumber) {
        if (this.waveformView == null || !this.waveformView.initialized) {
            return "";
        }
        return formatSeconds((int) this.waveformView.frameToSeconds(frameNumber));
    }

    /**
     * Ignored while dragging; otherwise clamps the goal to [0, maxPos - viewWidth/2]. With maxPos
     * 1000 and viewWidth 400, 900 becomes 800 and -50 becomes 0. If maxPos is below half the
     * width, the goal ends at 0.
     */
    public final void setOffsetGoalNoUpdate(int i) {
        if (!this.touchDragging) {
            this.offsetGoal = i;
            if (this.offsetGoal + (this.viewWidth / 2) > this.maxPos) {
                this.offsetGoal = this.maxPos - (this.viewWidth / 2);
            }
            if (this.offsetGoal < 0) {
                this.offsetGoal = 0;
            }
        }
    }

    @Override
    public void markerTouchStart(MarkerViewCutter marker, float x) {
        // Records where the drag began and both positions, so markerTouchMove measures from this
        // starting point.
        this.touchDragging = true;
        this.touchStart = x;
        this.touchInitialStartPos = this.startPos;
        this.touchInitialEndPos = this.endPos;
    }

    /**
     * Moves the dragged marker by the drag distance (one pixel is one frame), within [0, maxPos]
     * and without passing the other marker.
     */
    @Override
    public void markerTouchMove(MarkerViewCutter marker, float x) {
        int delta = (int) (x - this.touchStart);
        if (marker == this.startMarker) {
            this.startPos = Math.min(trap(this.touchInitialStartPos + delta), this.endPos);
        } else {
            this.endPos = Math.max(trap(this.touchInitialEndPos + delta), this.startPos);
        }
        updateDisplay();
    }

    @Override
    public void markerTouchEnd(MarkerViewCutter marker) {
        // On release, the view eases to centre the marker that was dragged.
        this.touchDragging = false;
        if (marker == this.startMarker) {
            setOffsetGoalStart();
        } else {
            setOffsetGoalEnd();
        }
    }

    @Override
    public void waveformTouchStart(float x) {
        // A new touch stops any fling and records the offset and time for the drag and tap checks.
        this.touchDragging = true;
        this.touchStart = x;
        this.touchInitialOffset = this.offset;
        this.flingVelocity = 0;
        this.waveformTouchStartMsec = System.currentTimeMillis();
    }

    @Override
    public void waveformTouchMove(float x) {
        // Dragging right shows earlier frames. Example: start offset 200, touch at 300 and finger
        // now at 350 give 150, clamped by trap.
        this.offset = trap((int) (this.touchInitialOffset + (this.touchStart - x)));
        updateDisplay();
    }

    /**
     * A touch shorter than 300 ms is a tap: while playing it seeks to the tapped frame, otherwise
     * it plays from there.
     */
    @Override
    public void waveformTouchEnd() {
        this.touchDragging = false;
        this.offsetGoal = this.offset;
        if (System.currentTimeMillis() - this.waveformTouchStartMsec < 300) {
            // The tapped frame is the touch x plus the offset. While playing, playStartOffset is
            // subtracted because the player counts from the start of its own source.
            int frame = (int) (this.touchStart + this.offset);
            if (this.isPlaying) {
                this.player.seekTo(this.waveformView.frameToMs(frame) - this.playStartOffset);
            } else {
                playFrom(frame);
            }
        }
    }

    @Override
    public void waveformFling(float velocityX) {
        this.touchDragging = false;
        this.offsetGoal = this.offset;
        // The sign is flipped so that a fling to the left (negative velocityX) scrolls to later
        // frames.
        this.flingVelocity = (int) (-velocityX);
        updateDisplay();
    }

    /**
     * Runs after each waveform draw. It keeps the display moving while playing, flinging or easing
     * toward offsetGoal, since updateDisplay redraws the waveform.
     */
    @Override
    public void waveformDraw() {
        // viewWidth is only read here, so it is 0 until the waveform's first draw.
        this.viewWidth = this.waveformView.getMeasuredWidth();
        // While keyDown is true, easing toward offsetGoal does not trigger an update here.
        if (this.isPlaying || this.flingVelocity != 0 || (this.offsetGoal != this.offset && !this.keyDown)) {
            updateDisplay();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly.
        finish();
    }

    @Override
    public void onDestroy() {
        // The timer is stopped first so it does not run after teardown; then the loading dialog is
        // closed and the player is stopped and released.
        this.handler.removeCallbacks(this.timerRunnable);
        this.loadingKeepGoing = false;
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
            this.player = null;
        }
        super.onDestroy();
    }
}
