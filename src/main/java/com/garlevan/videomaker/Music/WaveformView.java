/*
 * Draws only from state pushed into it: setSoundFile supplies the gains and sample rate,
 * setPlayback supplies the playback column, and the public offset and selection fields are set
 * directly by the owner. The view never changes those values itself. It only forwards touches and
 * flings to the listener, which decides new offsets and selections and asks for redraws. Frame
 * indices double as pixel columns, so the conversion helpers turn columns into seconds,
 * milliseconds and samples using the file's sample rate.
 */
package com.garlevan.videomaker.Music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Draws the frame gains of an AudioCutter, one pixel column per frame, starting at offset. Frames
 * from selectionStart to selectionEnd are drawn in the selection colour, the playback position as
 * a line, and a time mark every 5 seconds. Touches, flings and the end of every draw go to the
 * listener.
 */
public class WaveformView extends View {

    /**
     * Each x is the touch's horizontal position in view pixels. With one pixel per frame, the
     * touched frame is offset + x.
     */
    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformFling(float velocityX);

        void waveformDraw();
    }

    /**
     * Waveform length in pixels per zoom level. There is one level, at one pixel per frame.
     */
    public int[] lenByZoomLevel = {0};
    public int zoomLevel;
    public boolean initialized;
    public int selectionStart;
    public int selectionEnd;
    public int offset;
    /**
     * The default of -1 keeps the playback line hidden as long as offset is zero or more.
     */
    private int playbackPos = -1;
    private AudioCutter soundFile;
    private int sampleRate = 44100;
    /**
     * Starting at 1 keeps the division in onDraw away from zero, even when every frame gain is
     * zero.
     */
    private int maxGain = 1;
    private WaveformListener listener;
    private final GestureDetector flingDetector;
    private final Paint wavePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        playbackPaint.setColor(Color.RED);
        textPaint.setColor(Color.DKGRAY);
        setDensity(getResources().getDisplayMetrics().density);
        // Sees every touch before onTouchEvent does. When a gesture ends in a fling, the ACTION_UP
        // is consumed here, so the listener gets waveformFling instead of waveformTouchEnd.
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.waveformFling(velocityX);
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(AudioCutter soundFile) {
        this.soundFile = soundFile;
        this.sampleRate = soundFile.getSampleRate();
        // With a single zoom level, the waveform length in pixels equals the frame count.
        this.lenByZoomLevel = new int[]{soundFile.getNumFrames()};
        this.zoomLevel = 0;
        // Reset before scanning so a louder earlier file does not flatten the new waveform.
        this.maxGain = 1;
        for (int gain : soundFile.getFrameGains()) {
            maxGain = Math.max(maxGain, gain);
        }
        this.initialized = true;
        invalidate();
    }

    /**
     * Sizes the time marks for the screen density.
     */
    public void setDensity(float density) {
        textPaint.setTextSize(12 * density);
        playbackPaint.setStrokeWidth(density);
    }

    public void setPlayback(int pos) {
        this.playbackPos = pos;
    }

    public double frameToSeconds(int frame) {
        // Frame count times samples per frame gives samples, and dividing by the sample rate gives
        // seconds.
        return (double) frame * AudioCutter.SAMPLES_PER_FRAME / sampleRate;
    }

    public int secondsToFrame(double seconds) {
        // Adding 0.5 before the cast rounds non-negative values to the nearest frame: 10.6 frames
        // becomes 11.1, which truncates to 11.
        return (int) (seconds * sampleRate / AudioCutter.SAMPLES_PER_FRAME + 0.5);
    }

    public int frameToMs(int frame) {
        return (int) (frameToSeconds(frame) * 1000 + 0.5);
    }

    public int millisecsToFrames(int msecs) {
        // Dividing by 1000.0 keeps the fractional second, so 1500 ms becomes 1.5 s rather than 1.
        return secondsToFrame(msecs / 1000.0);
    }

    public int secondsToSample(double seconds) {
        return (int) (seconds * sampleRate + 0.5);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (flingDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        // Every event is claimed so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            float center = height / 2f;
            int[] gains = soundFile.getFrameGains();
            int frames = soundFile.getNumFrames();
            // A negative offset leaves the first -offset columns blank. With offset -20, width 100
            // and 50 frames, x runs from 20 to 69.
            for (int x = Math.max(0, -offset); x < width && offset + x < frames; x++) {
                int frame = offset + x;
                // Scales so the loudest frame reaches one pixel short of each edge.
                float half = gains[frame] * (center - 1) / maxGain;
                // The selection is half-open, so selectionEnd itself is drawn in the plain colour.
                Paint paint = frame >= selectionStart && frame < selectionEnd ? selectedPaint : wavePaint;
                canvas.drawLine(x, center - half, x, center + half, paint);
            }
            // The number of frames in 5 seconds, kept at least 1 so the loop below always
            // advances.
            int step = Math.max(1, secondsToFrame(5));
            // Starts at the first multiple of step at or after max(0, offset), so marks stay at
            // whole 5-second points while scrolling. With step 100 and offset 250, the first mark
            // is (250+99)/100*100 = 300.
            for (int frame = (Math.max(0, offset) + step - 1) / step * step; frame < offset + width && frame < frames; frame += step) {
                int seconds = (int) Math.round(frameToSeconds(frame));
                canvas.drawLine(frame - offset, 0, frame - offset, height / 10f, textPaint);
                // Locale.US keeps the digits ASCII. Using the text size as the baseline places the
                // label just below the top edge, 2 px right of its tick.
                canvas.drawText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60), frame - offset + 2, textPaint.getTextSize(), textPaint);
            }
            // playbackPos is a frame index, so it is drawn only when its column lies in the
            // visible window.
            if (playbackPos >= offset && playbackPos < offset + width) {
                canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, height, playbackPaint);
            }
        }
        // Called after every draw, even with no sound file yet, so the listener can run per-frame
        // work.
        if (listener != null) {
            listener.waveformDraw();
        }
    }
}
