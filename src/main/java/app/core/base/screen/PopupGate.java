package app.core.base.screen;

import app.selbera.SelbeRaPopupManager;

/**
 * Popup gate: true once SelbeRaPopupManager.setSuppressed(true) was called.
 */
public class PopupGate {
    /**
     * Reads the manager's flag on every call, so a change applies at once.
     */
    public static boolean isSuppressed() {
        return SelbeRaPopupManager.getInstance().suppressed;
    }
}
