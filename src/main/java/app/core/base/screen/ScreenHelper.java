package app.core.base.screen;

import app.selbera.SelbeRaPopupManager;

/**
 * Popup gate: true once SelbeRaPopupManager.setSuppressed(true) was called.
 */
public class ScreenHelper {
    public static boolean isSuppressed() {
        return SelbeRaPopupManager.getInstance().suppressed;
    }
}
