/*
 * Runs an ActionTask on a fresh OkHttp TaskQueue and waits for its action to run and the queue to
 * go idle. It also checks how QueueLog formats a duration.
 */
package app.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;
import org.junit.Test;

public class ActionTaskTest {

    @Test
    public void queueRunsTheActionOnce() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        ActionTask task = new ActionTask(() -> {
            ran.countDown();
            return Unit.INSTANCE;
        }, "ping", false, "ping-task", true);
        TaskQueue queue = TaskRunner.INSTANCE.newQueue();
        task.enqueue(queue);
        QueueLog.logEvent(task, queue, "scheduled");
        // The task's nextDelay is the scheduled block, so its return value decides whether the
        // queue runs it again.
        queue.schedule(task.getName(), 0L, task::nextDelay);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(queue.idleLatch().await(5, TimeUnit.SECONDS));
        // 1,000,000 ns is 1 ms, padded on the left to a fixed width.
        assertEquals("  1 ms", QueueLog.formatDuration(1_000_000L));
    }
}
