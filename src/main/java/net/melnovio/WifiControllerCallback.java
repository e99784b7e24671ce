/*
 * Implements ControllerCallbacks.Callback by only holding the WifiController passed to its
 * constructor.
 */
package net.melnovio;

public class WifiControllerCallback implements ControllerCallbacks.Callback {
    public final WifiController controller;

    public WifiControllerCallback(WifiController controller) {
        this.controller = controller;
    }
}
