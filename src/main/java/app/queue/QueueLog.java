/*
 * Helpers for queue tracing: logEvent writes one fine-level line to the TaskRunner logger, and
 * formatDuration turns a nanosecond count into a rounded, fixed-width string.
 */
package app.queue;

import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

public final class QueueLog {
    private static final void log(QueuedTask task, TaskQueue queue, String eventName) {
        // The line is the queue name, then the event name left-aligned and padded to 22
        // characters, a colon, and the task name.
        TaskRunner.Companion.getLogger().fine(queue.getName$okhttp() + ' ' + String.format("%-22s", eventName) + ": " + task.getName());
    }

    public static final void logEvent(QueuedTask task, TaskQueue queue, String name) {
        log(task, queue, name);
    }

    public static final String formatDuration(long ns) {
        String rounded;
        // Each value is rounded half away from zero to the chosen unit
        if (ns <= -999500000) {
            rounded = ((ns - 500000000) / 1000000000) + " s ";
        } else if (ns <= -999500) {
            rounded = ((ns - 500000) / 1000000) + " ms";
        } else if (ns <= 0) {
            rounded = ((ns - 500) / 1000) + " µs";
        } else if (ns < 999500) {
            rounded = ((ns + 500) / 1000) + " µs";
        } else if (ns < 999500000) {
            rounded = ((ns + 500000) / 1000000) + " ms";
        } else {
            rounded = ((ns + 500000000) / 1000000000) + " s ";
        }
        // Seconds carry a trailing space so every unit is two characters wide before the result is
        // padded to 6.
        return String.format("%6s", rounded);
    }
}
