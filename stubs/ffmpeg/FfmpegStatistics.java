// Stand-in for mobile-ffmpeg's Statistics (com.arthenica.mobileffmpeg.Statistics), under the name
// the code uses: one progress report of a running command.
package ffmpeg;

public class FfmpegStatistics {
    /** Output time processed so far, in milliseconds. */
    public int time;

    public FfmpegStatistics(int time) {
        this.time = time;
    }
}
