// Stand-in for mobile-ffmpeg's StatisticsCallback (com.arthenica.mobileffmpeg.StatisticsCallback),
// under the name the code uses.
package ffmpeg;

public interface FfmpegStatisticsCallback {
    /** Called on the executing thread while a command runs. */
    void apply(FfmpegStatistics statistics);
}
