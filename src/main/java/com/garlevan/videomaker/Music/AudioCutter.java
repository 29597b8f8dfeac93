package com.garlevan.videomaker.Music;

import com.arthenica.mobileffmpeg.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * An audio file read as a row of frames for the waveform, and cut with ffmpeg. Reading decodes the
 * file once with ffmpeg into a temporary 16-bit mono WAV; each frame is SAMPLES_PER_FRAME samples
 * and its gain is the frame's peak level (0 to 32767).
 */
public class AudioCutter {

    /**
     * Told the read progress from 0 to 1. Returning false stops the reading; the frames read so far
     * are kept.
     */
    public interface AudioCutterCallback {
        boolean onProgress(double fraction);
    }

    public static final int SAMPLES_PER_FRAME = 1024;
    private static final String[] EXTENSIONS = {"mp3", "wav", "m4a", "aac", "ogg", "flac", "amr", "3gp", "3gpp"};

    private final File file;
    private final String fileType;
    private int sampleRate;
    private int numFrames;
    private int[] frameGains = new int[0];
    // Byte offsets of the MPEG audio frames of an MP3 file and the samples each one holds.
    private int[] mp3FrameOffsets;
    private int mp3SamplesPerFrame;

    private AudioCutter(File file, String fileType) {
        this.file = file;
        this.fileType = fileType;
    }

    /**
     * Reads the file. Returns null when its extension is not a known audio type, and throws when
     * the file is missing or cannot be decoded.
     */
    public static AudioCutter create(String path, AudioCutterCallback callback) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        String extension = name.substring(name.lastIndexOf('.') + 1);
        if (name.indexOf('.') < 0 || !Arrays.asList(EXTENSIONS).contains(extension)) {
            return null;
        }
        AudioCutter cutter = new AudioCutter(file, extension);
        cutter.read(callback);
        if (extension.equals("mp3")) {
            cutter.indexMp3Frames();
        }
        return cutter;
    }

    private void read(AudioCutterCallback callback) throws IOException {
        File wav = File.createTempFile("cutter", ".wav");
        try {
            int code = runFfmpeg("-y", "-i", file.getAbsolutePath(), "-vn", "-ac", "1", "-acodec", "pcm_s16le", "-f", "wav", wav.getAbsolutePath());
            if (code != 0) {
                throw new IOException("ffmpeg could not decode " + file + " (exit code " + code + ")");
            }
            RandomAccessFile in = new RandomAccessFile(wav, "r");
            try {
                // Walks the RIFF chunks: "fmt " gives the sample rate, "data" holds the samples.
                in.seek(12);
                long dataSize = -1;
                while (dataSize < 0 && in.getFilePointer() + 8 <= in.length()) {
                    byte[] id = new byte[4];
                    in.readFully(id);
                    long size = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
                    String chunk = new String(id, "US-ASCII");
                    if (chunk.equals("data")) {
                        dataSize = Math.min(size, in.length() - in.getFilePointer());
                    } else {
                        long next = in.getFilePointer() + size + (size & 1);
                        if (chunk.equals("fmt ")) {
                            in.skipBytes(4);
                            sampleRate = Integer.reverseBytes(in.readInt());
                        }
                        in.seek(next);
                    }
                }
                if (dataSize < 0 || sampleRate <= 0) {
                    throw new IOException("No audio in " + file);
                }
                int total = (int) ((dataSize / 2 + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME);
                frameGains = new int[total];
                byte[] buffer = new byte[SAMPLES_PER_FRAME * 2];
                long left = dataSize;
                for (numFrames = 0; numFrames < total; ) {
                    int length = (int) Math.min(buffer.length, left);
                    in.readFully(buffer, 0, length);
                    left -= length;
                    int peak = 0;
                    for (int i = 0; i + 1 < length; i += 2) {
                        peak = Math.max(peak, Math.abs((short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8))));
                    }
                    frameGains[numFrames++] = peak;
                    if (callback != null && !callback.onProgress((double) numFrames / total)) {
                        break;
                    }
                }
            } finally {
                in.close();
            }
        } finally {
            wav.delete();
        }
    }

    /**
     * Records where each MPEG-1/2/2.5 Layer III frame starts, after any ID3v2 tag, so that a sample
     * can be turned into the offset of the frame that holds it.
     */
    private void indexMp3Frames() throws IOException {
        byte[] data = new byte[(int) file.length()];
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        int pos = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F));
        }
        int[] offsets = new int[data.length / 24 + 1];
        int count = 0;
        while (pos + 4 <= data.length) {
            int version = (data[pos + 1] >> 3) & 3;
            int bitrateIndex = (data[pos + 2] >> 4) & 15;
            int rateIndex = (data[pos + 2] >> 2) & 3;
            if ((data[pos] & 0xFF) != 0xFF || (data[pos + 1] & 0xE6) != 0xE2 || version == 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int kbps = mpeg1 ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}[bitrateIndex]
                    : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}[bitrateIndex];
            int rate = new int[]{44100, 48000, 32000}[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            mp3SamplesPerFrame = mpeg1 ? 1152 : 576;
            offsets[count++] = pos;
            pos += (mpeg1 ? 144 : 72) * kbps * 1000 / rate + ((data[pos + 2] >> 1) & 1);
        }
        mp3FrameOffsets = Arrays.copyOf(offsets, count);
    }

    /**
     * Byte offset in the file of the MP3 frame holding the given sample; past the last frame it is
     * the file length. -1 when the file is not an MP3, so it cannot be played from a byte range.
     */
    public int sampleToByteOffset(int sample) {
        if (mp3FrameOffsets == null || mp3FrameOffsets.length == 0 || sample < 0) {
            return -1;
        }
        int index = sample / mp3SamplesPerFrame;
        return index < mp3FrameOffsets.length ? mp3FrameOffsets[index] : (int) file.length();
    }

    /**
     * Writes numFrames frames from startFrame into out, copying the audio stream without
     * re-encoding, so out should have the same extension as this file.
     */
    public void cut(File out, int startFrame, int numFrames) throws IOException {
        double start = (double) startFrame * SAMPLES_PER_FRAME / sampleRate;
        double length = (double) numFrames * SAMPLES_PER_FRAME / sampleRate;
        int code = runFfmpeg("-y", "-ss", String.format(Locale.US, "%.3f", start), "-i", file.getAbsolutePath(),
                "-t", String.format(Locale.US, "%.3f", length), "-vn", "-c:a", "copy", out.getAbsolutePath());
        if (code != 0) {
            throw new IOException("ffmpeg could not write " + out + " (exit code " + code + ")");
        }
    }

    // A statistics callback left by an earlier task must not be fed by this run.
    private static int runFfmpeg(String... arguments) {
        Config.enableStatisticsCallback(null);
        return FFmpeg.execute(arguments);
    }

    /**
     * The extension in upper case, e.g. "MP3".
     */
    public String getFileType() {
        return fileType.toUpperCase(Locale.ENGLISH);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Average bitrate of the file in kbps.
     */
    public int getBitrate() {
        double seconds = (double) numFrames * SAMPLES_PER_FRAME / sampleRate;
        return seconds > 0 ? (int) (file.length() * 8 / seconds / 1000) : 0;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }
}
