// Stand-in for mobile-ffmpeg's `com.arthenica.mobileffmpeg.StatisticsCallback`.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    /** Called on the executing thread while a command runs. */
    void apply(Statistics statistics);
}
