package app.cleaner.core.common;

/**
 * Holds the listener type that JunkFileHolder implements; it declares no callbacks.
 */
public class ActionDispatcher {
    /**
     * Marker only; implementers have no methods to override.
     */
    public interface Listener {
    }
}
