// Stand-in for mobile-ffmpeg's `com.arthenica.mobileffmpeg.Statistics`, only its time: one progress
// report of a running command.
package com.arthenica.mobileffmpeg;

public class Statistics {
    /** Output time processed so far, in milliseconds. */
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
