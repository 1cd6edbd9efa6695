/*
 * Wraps the default greenrobot EventBus in an eagerly created singleton, so register, unregister
 * and post all reach that one bus.
 */
package event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: one greenrobot EventBus for every screen and part.
 */
public class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    /**
     * getDefault is process-wide, so subscribers registered on it elsewhere get these posts too.
     */
    private final EventBus bus = EventBus.getDefault();

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
