package net.melnovio;

/**
 * Holds the controller it was built with; adds no behavior itself.
 */
public class BooleanCallbackAdapter implements ControllerCallbacks.Callback {
    public final WifiController controller;

    public BooleanCallbackAdapter(WifiController controller) {
        this.controller = controller;
    }
}
