package app.queue;

import d5.a_2;

public final class ActionTask extends QueuedTask {
    final a_2 action;
    final String label;
    final boolean repeatable;

    @Override
    public long nextDelay() {
        // The action runs once per call, and the result does not depend on repeatable.
        this.action.b();
        return -1L;
    }

    public ActionTask(a_2 action, String label, boolean repeatable, String name, boolean daemon) {
        super(name, daemon);
        this.action = action;
        this.label = label;
        this.repeatable = repeatable;
    }
}
