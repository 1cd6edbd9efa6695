/*
 * Base for tasks that belong to at most one okhttp TaskQueue; subclasses supply nextDelay, while
 * this class holds the name, the daemon flag, a mutable execution time and the owning queue.
 * enqueue binds a queue once and then rejects any other, and toString returns the name.
 */
package app.queue;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.TaskQueue;

public abstract class QueuedTask {
    private final boolean daemon;
    private long executionTime;
    private final String name;
    private TaskQueue queue;

    public abstract long nextDelay();

    public QueuedTask(String name, boolean daemon) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.daemon = daemon;
        // Starts at -1 until setExecutionTime assigns a time.
        this.executionTime = -1L;
    }

    // Kotlin default-argument constructor: bit 2 of the mask selects the default daemon value
    public QueuedTask(String name, boolean daemon, int mask, DefaultConstructorMarker marker) {
        this(name, (mask & 2) != 0 ? true : daemon);
    }

    public final boolean isDaemon() {
        return this.daemon;
    }

    public final String getName() {
        return this.name;
    }

    public final long getExecutionTime() {
        return this.executionTime;
    }

    public final TaskQueue getQueue() {
        return this.queue;
    }

    public final void setExecutionTime(long executionTime) {
        this.executionTime = executionTime;
    }

    public final void enqueue(TaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "queue");
        TaskQueue taskQueue = this.queue;
        // Enqueuing into the same queue again is a no-op.
        if (taskQueue == queue) {
            return;
        }
        // The first enqueue records the owner; any later, different queue throws
        // IllegalStateException, since nothing in this class ever resets queue.
        if (taskQueue == null) {
            this.queue = queue;
            return;
        }
        throw new IllegalStateException("task is in multiple queues");
    }

    @Override
    public String toString() {
        return this.name;
    }
}
