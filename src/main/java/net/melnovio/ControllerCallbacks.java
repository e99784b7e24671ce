package net.melnovio;

/**
 * Callback types of WifiController.
 */
public interface ControllerCallbacks {
    /**
     * Marker type with no methods; implementations add their own members.
     */
    interface Callback {
    }
}
