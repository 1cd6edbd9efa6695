package app.queue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

import java.util.Arrays;

public final class QueueLogKt {
    private static final void log(QueuedTask logEvent, TaskQueue queue, String eventName) {
        // The event name is padded to 22 columns so task names line up across log lines.
        TaskRunner.Companion.getLogger().fine(queue.getName$okhttp() + ' ' + String.format("%-22s", Arrays.copyOf(new Object[]{eventName}, 1)) + ": " + logEvent.getName());
    }

    public static final void logEvent(QueuedTask logEvent, TaskQueue queue, String name) {
        log(logEvent, queue, name);
    }

    public static final String formatDuration(long ns) {
        String rounded;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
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
        // Right-aligned to 6 characters. Every unit is two wide ("s " has a trailing space), so 1
        // ms prints as "  1 ms".
        String format = String.format("%6s", Arrays.copyOf(new Object[]{rounded}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return format;
    }
}
