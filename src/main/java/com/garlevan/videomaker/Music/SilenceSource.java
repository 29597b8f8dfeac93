package com.garlevan.videomaker.Music;

import android.media.MediaPlayer;

/**
 * Silent MP3 data and the timestamps of the byte-range playback test: silenceBytes is one MPEG-1
 * Layer III frame (128 kbps, 44.1 kHz, mono, 417 bytes) whose side info and main data are all zero,
 * which decodes to 26 ms of silence.
 */
public class SilenceSource {

    public static final byte[] silenceBytes = new byte[417];
    public static long startTime;
    public static long completionTime;

    static {
        silenceBytes[0] = (byte) 0xFF;
        silenceBytes[1] = (byte) 0xFB;
        silenceBytes[2] = (byte) 0x90;
        silenceBytes[3] = (byte) 0xC0;
    }

    /**
     * Notes when the test playback finished.
     */
    public static class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            completionTime = System.currentTimeMillis();
        }
    }
}
