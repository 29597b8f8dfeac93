/*
 * Builds a video trimmer in code: a preview, a 0-1000 position bar, a two-thumb range bar with a
 * time label, and Cancel and Save buttons. The range is kept in milliseconds in startMs and endMs,
 * and interval always follows their difference. initRange sets the range from the duration, and
 * onRangeChanged moves it as the percent-based range bar changes. Taps on the preview reach
 * onSingleTap, which starts or pauses playback. While the video plays, handler message 2 reports
 * the position to progressListeners every 100 ms.
 */
package com.garlevan.videomaker.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import java.util.ArrayList;
import java.util.List;

import app.trimmer.SaveClickListener;
import app.trimmer.MediaErrorListener;
import app.trimmer.CancelClickListener;
import app.trimmer.RangeSeekListener;
import app.trimmer.SeekBarListener;
import app.trimmer.TapGestureListener;
import app.trimmer.TouchListener;
import app.trimmer.TrimmerCompletionListener;
import app.trimmer.TrimmerPreparedListener;
import app.trimmer.TrimmerProgressListener;
import callbacks.ProgressListener;
import callbacks.TrimmerCallback;

/**
 * Video trimmer: a preview that plays or pauses on tap, a position bar, a two-thumb range bar and
 * Cancel / Save controls. The chosen range is kept in the static startMs and endMs (ms), which the
 * Save path (SaveClickListener, TrackCountTask) reads.
 */
public class K4LVideoTrimmerNew extends LinearLayout {
    /**
     * Static, so every trimmer instance shares one range, and code can read it without a reference
     * to the view.
     */
    public static int startMs, endMs;
    public VideoView videoView;
    public View playButton;
    public SeekBar seekBar;
    public RangeSeekBarView rangeSeekBarView;
    public TextView timeText;
    public Uri videoUri;
    public int videoWidth, videoHeight;
    /** endMs - startMs. */
    public int interval;
    public int trackCount;
    /**
     * duration is the whole video in ms. maxDuration caps the range length, and a value of 0 or
     * less means no cap (see initRange).
     */
    public int duration, maxDuration;
    public TrimmerCallback callback;
    public final List<ProgressListener> progressListeners = new ArrayList<>();
    /** Message 2 reports the playing position to progressListeners, every 100 ms while playing. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 2) {
                return;
            }
            int position = videoView.getCurrentPosition();
            for (ProgressListener listener : progressListeners) {
                // The percentage is guarded against a zero duration. Position 3000 with duration
                // 12000 reports 25.0.
                listener.onProgressUpdate(position, duration, duration == 0 ? 0 : position * 100f / duration);
            }
            // The message is re-posted only while the video plays, so the reports stop on their
            // own after a pause or at the end.
            if (videoView.isPlaying()) {
                sendEmptyMessageDelayed(2, 100);
            }
        }
    };

    public K4LVideoTrimmerNew(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout frame = new FrameLayout(context);
        // Zero height with weight 1 gives the preview all the height left over by the bars, the
        // label and the buttons.
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        videoView = new VideoView(context);
        frame.addView(videoView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        playButton = play;
        frame.addView(play, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekBar = new SeekBar(context);
        // The position bar works in thousandths of the duration, so progress 500 is the middle of
        // the video.
        seekBar.setMax(1000);
        addView(seekBar);
        rangeSeekBarView = new RangeSeekBarView(context);
        addView(rangeSeekBarView);
        timeText = new TextView(context);
        timeText.setGravity(Gravity.CENTER);
        addView(timeText);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        addButton(buttons, "Cancel").setOnClickListener(new CancelClickListener(this));
        addButton(buttons, "Save").setOnClickListener(new SaveClickListener(this));

        progressListeners.add(new TrimmerProgressListener(this));
        GestureDetector detector = new GestureDetector(context, new TapGestureListener(this));
        videoView.setOnTouchListener(new TouchListener(this, detector));
        videoView.setOnErrorListener(new MediaErrorListener(this));
        videoView.setOnPreparedListener(new TrimmerPreparedListener(this));
        videoView.setOnCompletionListener(new TrimmerCompletionListener(this));
        // addOnRangeSeekBarListener immediately calls onCreate with both thumbs' current values.
        rangeSeekBarView.addOnRangeSeekBarListener(new RangeSeekListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    private TextView addButton(LinearLayout parent, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        parent.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /** The video's length in ms; the range starts over it until the player reports its own. */
    public void setTotalDuration(int totalDuration) {
        duration = totalDuration;
        initRange();
    }

    public void setOnTrimVideoListener(TrimmerCallback callback) {
        this.callback = callback;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    public void pauseVideo() {
        // Removing pending message 2 first stops the position reports at once, instead of sending
        // one more after the pause.
        handler.removeMessages(2);
        videoView.pause();
        playButton.setVisibility(View.VISIBLE);
    }

    /** Selects the whole video, or a centred part of maxDuration when the video is longer. */
    public void initRange() {
        // Example: duration 60000 with maxDuration 15000 gives startMs 22500 and endMs 37500.
        // Duration 10000 with the same cap selects the whole 0-10000.
        if (maxDuration > 0 && duration > maxDuration) {
            startMs = duration / 2 - maxDuration / 2;
            endMs = startMs + maxDuration;
        } else {
            startMs = 0;
            endMs = duration;
        }
        interval = endMs - startMs;
        // The thumbs take percent of the duration. A zero duration puts them at 0 and 100 rather
        // than dividing by zero.
        rangeSeekBarView.setThumbValue(0, duration == 0 ? 0 : startMs * 100f / duration);
        rangeSeekBarView.setThumbValue(1, duration == 0 ? 100 : endMs * 100f / duration);
        showTimes();
    }

    public void showTimes() {
        timeText.setText(VideoTrimmerActivity.formatTime(startMs) + " - " + VideoTrimmerActivity.formatTime(endMs));
    }

    public void onMediaPrepared(MediaPlayer mediaPlayer) {
        // The player's duration replaces any value given to setTotalDuration, so the range is
        // computed again from it here.
        duration = mediaPlayer.getDuration();
        initRange();
        playButton.setVisibility(View.VISIBLE);
        videoView.seekTo(startMs);
    }

    /** index 0 is the start thumb, 1 the end thumb; value is in percent of the duration. */
    public void onRangeChanged(int index, float value) {
        // Example: value 25 on a 60000 ms video gives 15000 ms. Only the start thumb seeks the
        // preview, so dragging it shows the new first frame.
        int ms = (int) (duration * value / 100);
        if (index == 0) {
            startMs = ms;
            videoView.seekTo(ms);
        } else {
            endMs = ms;
        }
        interval = endMs - startMs;
        showTimes();
    }

    /** Stops playback and goes back to the start of the range. */
    public void resetPlayback() {
        pauseVideo();
        videoView.seekTo(startMs);
        // Converts the start back to the 0-1000 scale. The long product keeps long videos from
        // overflowing int.
        seekBar.setProgress(duration == 0 ? 0 : (int) (startMs * 1000L / duration));
    }

    public int positionOf(int progress) {
        // Example: progress 250 on a 60000 ms video gives 15000. The result is then clamped into
        // startMs..endMs, so seeking from the bar never leaves the range.
        int ms = (int) ((long) duration * progress / 1000);
        return Math.max(startMs, Math.min(endMs, ms));
    }

    public void onSeekProgress(int progress, boolean fromUser) {
        if (fromUser) {
            videoView.seekTo(positionOf(progress));
        }
    }

    public void setControlsEnabled(boolean enabled) {
        rangeSeekBarView.setEnabled(enabled);
    }

    public void onSeekStopped(SeekBar bar) {
        videoView.seekTo(positionOf(bar.getProgress()));
        setControlsEnabled(true);
    }

    public void onSingleTap() {
        if (videoView.isPlaying()) {
            pauseVideo();
            return;
        }
        // Playback runs inside the range; from outside it, or at its end, it starts over.
        int position = videoView.getCurrentPosition();
        if (position < startMs || position >= endMs) {
            videoView.seekTo(startMs);
        }
        playButton.setVisibility(View.GONE);
        videoView.start();
        // Starts the 100 ms position reports of message 2.
        handler.sendEmptyMessage(2);
    }

    public void updateProgress(int ms) {
        // A position at or past endMs pauses playback instead of moving the bar.
        if (ms >= endMs) {
            pauseVideo();
            return;
        }
        seekBar.setProgress(duration == 0 ? 0 : (int) (ms * 1000L / duration));
    }
}
