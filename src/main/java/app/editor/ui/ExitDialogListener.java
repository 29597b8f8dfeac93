/*
 * Dialog button listener that abandons the trimmer's work and closes the screen. It hides the
 * progress dialog, cancels every TaskRunner task registered under the empty tag, removes the
 * MessageHandler entry for that same tag with its pending main-thread messages, then finishes the
 * activity. The task list is walked while holding the TaskRunner class lock, and the ref-count map
 * under its own lock, so threads that add or finish tasks under those locks never see it
 * half-changed.
 */
package app.editor.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

import video.editor.TaskRunner;
import video.editor.MessageHandler;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final VideoTrimmerActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        VideoTrimmerActivity activity = this.activity;
        Dialog progressDialog = activity.progressDialog;
        // The progress dialog may never have been created, so it is checked for null first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Objects.requireNonNull(activity.videoTrimmer);
        ThreadLocal<String> threadTag = TaskRunner.threadTag;
        synchronized (TaskRunner.class) {
            synchronized (TaskRunner.class) {
                // Cancel every pending task registered under the empty tag
                for (int i = TaskRunner.tasks.size() - 1; i >= 0; i--) {
                    List<TaskRunner.Task> tasks = TaskRunner.tasks;
                    TaskRunner.Task task = tasks.get(i);
                    if ("".equals(task.tag)) {
                        Future<?> future = task.future;
                        // A task with a future has been submitted: it is interrupted, and
                        // getAndSet on hasRun lets finish run only if no one set that flag
                        // earlier.
                        if (future != null) {
                            future.cancel(true);
                            if (!task.hasRun.getAndSet(true)) {
                                task.finish();
                            }
                        } else if (!task.started) {
                            // The loop runs from the last index down, so this removal does not
                            // shift any index still to be visited.
                            tasks.remove(i);
                        }
                    }
                }
            }
        }

        Map<String, MessageHandler.RefCount> refCounts = MessageHandler.refCounts;
        MessageHandler.RefCount refCount;
        synchronized (refCounts) {
            refCount = refCounts.remove("");
        }

        if (refCount != null) {
            // The ref-count object is the token, so only main-handler callbacks and messages
            // posted with that token are dropped.
            MessageHandler.mainHandler.removeCallbacksAndMessages(refCount);
        }
        activity.finish();
        activity.finish();
    }

    public ExitDialogListener(VideoTrimmerActivity activity) {
        this.activity = activity;
    }
}
