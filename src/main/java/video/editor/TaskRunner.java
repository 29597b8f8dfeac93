package video.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs tasks off the UI thread. Tasks that share a serial run one after another; every task is
 * kept in tasks until it finishes, so that a screen can cancel its own by tag.
 */
public class TaskRunner {
    /** The serial of the task running on the current thread. */
    public static final ThreadLocal<String> threadTag = new ThreadLocal<>();
    /** Tasks enqueued and not yet finished. Guard with TaskRunner.class. */
    public static final List<Task> tasks = new ArrayList<>();
    static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    /** Starts the task now (or after its delay), unless one of its serial is still pending. */
    public static synchronized void enqueue(Task task) {
        if (task.serial == null || !hasSerialRunning(task.serial)) {
            start(task);
        }
        tasks.add(task);
    }

    static boolean hasSerialRunning(String serial) {
        for (Task task : tasks) {
            if (serial.equals(task.serial) && (task.started || task.future != null)) {
                return true;
            }
        }
        return false;
    }

    static void start(Task task) {
        task.future = executor.schedule(task, Math.max(0, task.delay), TimeUnit.MILLISECONDS);
    }

    public abstract static class Task implements Runnable {
        public final String tag;
        public final long delay;
        public final String serial;
        public boolean started;
        public Future<?> future;
        /** Set once the task is finished, whether it ran or was cancelled. */
        public final AtomicBoolean hasRun = new AtomicBoolean();

        public Task(String tag, long delay, String serial) {
            this.tag = tag;
            this.delay = delay;
            this.serial = serial;
        }

        /** The task's work, on a background thread. */
        public abstract void execute();

        @Override
        public void run() {
            if (hasRun.get()) {
                return;
            }
            started = true;
            threadTag.set(serial);
            try {
                execute();
            } finally {
                threadTag.set(null);
                if (!hasRun.getAndSet(true)) {
                    finish();
                }
            }
        }

        /** Drops the task from tasks and starts the next pending one of its serial. */
        public void finish() {
            synchronized (TaskRunner.class) {
                tasks.remove(this);
                if (serial == null) {
                    return;
                }
                for (Task next : tasks) {
                    if (serial.equals(next.serial) && next.future == null) {
                        start(next);
                        return;
                    }
                }
            }
        }
    }
}
