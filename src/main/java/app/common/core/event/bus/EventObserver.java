package app.common.core.event.bus;

/**
 * Receives every event posted on the ActivityStack bus.
 */
public interface EventObserver {
    void onEvent(Object event);
}
