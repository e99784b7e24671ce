package app.common.core.event.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide event bus: post hands the event to every registered observer on the calling thread.
 */
public class EventBus {

    public static EventBus instance;
    public List<EventObserver> observers = new ArrayList<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void post(Object event) {
        // Iterates over a copy, so observers may be added or removed during delivery.
        for (EventObserver observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }
}
