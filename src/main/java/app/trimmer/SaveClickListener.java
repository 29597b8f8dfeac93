/*
 * Handles the trimmer's save click. It pauses playback, then reads the video's duration and
 * dimensions. A selection shorter than 1000 ms is widened to that length. A TrackCountTask is then
 * queued to check the file's tracks.
 */
package app.trimmer;

import android.media.MediaMetadataRetriever;
import android.view.View;

import com.garlevan.videomaker.Activity.VideoTrimmerActivity;
import com.garlevan.videomaker.view.K4LVideoTrimmerNew;

import java.io.File;
import java.io.IOException;

import callbacks.TrimmerCallback;
import video.editor.TaskRunner;

public class SaveClickListener implements View.OnClickListener {
    public final K4LVideoTrimmerNew trimmer;

    @Override
    public void onClick(View view) {
        trimmer.videoView.pause();
        trimmer.playButton.setVisibility(View.VISIBLE);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // Duration is read through the content Uri, while width and height below are read through
        // the Uri's file path.
        mediaMetadataRetriever.setDataSource(trimmer.getContext(), trimmer.videoUri);
        // extractMetadata returns the duration in milliseconds as text.
        long durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        File file = new File(trimmer.videoUri.getPath());
        String path = file.getPath();
        MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever2.setDataSource(path);
            // The size is stored on the trimmer; if the path cannot be opened the exception is
            // printed and the previous width and height stay.
            trimmer.videoWidth = Integer.parseInt(mediaMetadataRetriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            trimmer.videoHeight = Integer.parseInt(mediaMetadataRetriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // Both retrievers are released whether or not reading the size succeeded.
                mediaMetadataRetriever.release();
                mediaMetadataRetriever2.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Make up the difference to 1000 ms: push the end forward if the video is long enough, else pull the start back.
        if (trimmer.interval < 1000) {
            if (durationMs - K4LVideoTrimmerNew.endMs > 1000 - trimmer.interval) {
                // startMs and endMs are static on K4LVideoTrimmerNew, so the change is seen by
                // every instance and by the task queued below.
                K4LVideoTrimmerNew.endMs += 1000 - trimmer.interval;
            } else if (K4LVideoTrimmerNew.startMs > 1000 - trimmer.interval) {
                K4LVideoTrimmerNew.startMs -= 1000 - trimmer.interval;
            }
        }
        TrimmerCallback callback = trimmer.callback;
        if (callback != null) {
            VideoTrimmerActivity videoTrimmerActivity = (VideoTrimmerActivity) callback;
        }
        // The task reads the adjusted start and end after counting tracks in the same file.
        TaskRunner.enqueue(new TrackCountTask(trimmer, "", 0, "", file));
    }

    public SaveClickListener(K4LVideoTrimmerNew trimmer) {
        this.trimmer = trimmer;
    }


}
