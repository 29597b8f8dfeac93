// Stand-in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg.Config): holds the statistics
// callback that FFmpeg.execute feeds while a command runs.
package com.arthenica.mobileffmpeg;

public class Config {
    static volatile StatisticsCallback statisticsCallback;
    static volatile Statistics lastStatistics;

    /** Replaces the callback; null stops the reports. */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Forgets the last report, before a new command starts. */
    public static void resetStatistics() {
        lastStatistics = null;
    }

    /** Records a report and hands it to the callback, if one is set. */
    static void statistics(Statistics statistics) {
        lastStatistics = statistics;
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            callback.apply(statistics);
        }
    }
}
