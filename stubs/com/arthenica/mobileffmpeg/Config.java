// Stand-in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg.Config): holds the statistics
// callback that FfmpegExecutor feeds while a command runs.
package com.arthenica.mobileffmpeg;

import ffmpeg.FfmpegStatistics;
import ffmpeg.FfmpegStatisticsCallback;

public class Config {
    static volatile FfmpegStatisticsCallback statisticsCallback;
    static volatile FfmpegStatistics lastStatistics;

    /** Replaces the callback; null stops the reports. */
    public static void enableStatisticsCallback(FfmpegStatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Forgets the last report, before a new command starts. */
    public static void resetStatistics() {
        lastStatistics = null;
    }

    /** Records a report and hands it to the callback, if one is set. */
    public static void statistics(FfmpegStatistics statistics) {
        lastStatistics = statistics;
        FfmpegStatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            callback.apply(statistics);
        }
    }
}
