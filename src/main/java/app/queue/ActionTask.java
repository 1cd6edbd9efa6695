/*
 * A queued task that wraps a Kotlin no-argument callback with a label and a repeatable flag; each
 * nextDelay call runs the callback once and then returns -1.
 */
package app.queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionTask extends QueuedTask {
    final Function0<Unit> action;
    final String label;
    final boolean repeatable;

    @Override
    public long nextDelay() {
        this.action.invoke();
        return -1L;
    }

    public ActionTask(Function0<Unit> action, String label, boolean repeatable, String name, boolean daemon) {
        super(name, daemon);
        this.action = action;
        this.label = label;
        this.repeatable = repeatable;
    }
}
