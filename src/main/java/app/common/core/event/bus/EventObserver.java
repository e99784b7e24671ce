package app.common.core.event.bus;

/**
 * Receives every event posted on the EventBus.
 */
public interface EventObserver {
    void onEvent(Object event);
}
