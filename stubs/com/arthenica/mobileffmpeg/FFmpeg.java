// Stand-in for mobile-ffmpeg's `com.arthenica.mobileffmpeg.FFmpeg`, only its execute: runs the
// host's ffmpeg binary with the same arguments and reports progress to the callback set through
// Config.enableStatisticsCallback.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    /**
     * Runs ffmpeg with the given arguments and blocks until it ends. Returns its exit code, 0 on
     * success; 1 when the binary cannot be started or the wait is interrupted.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        // No console here: ffmpeg must not wait for keys, and reports progress on stdout.
        command.addAll(Arrays.asList("-nostdin", "-hide_banner", "-progress", "pipe:1", "-nostats"));
        command.addAll(Arrays.asList(arguments));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        ArrayDeque<String> tail = new ArrayDeque<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Despite its name, out_time_ms is the processed time in microseconds.
                if (line.startsWith("out_time_ms=")) {
                    String value = line.substring("out_time_ms=".length()).trim();
                    if (value.matches("\\d+")) {
                        Config.statistics(new Statistics((int) (Long.parseLong(value) / 1000)));
                    }
                } else if (line.indexOf('=') < 0) {
                    tail.addLast(line);
                    if (tail.size() > 20) {
                        tail.removeFirst();
                    }
                }
            }
            int code = process.waitFor();
            if (code != 0) {
                System.err.println("ffmpeg " + String.join(" ", arguments) + " exited " + code
                        + ":\n" + String.join("\n", tail));
            }
            return code;
        } catch (Exception e) {
            process.destroy();
            e.printStackTrace();
            return 1;
        }
    }
}
