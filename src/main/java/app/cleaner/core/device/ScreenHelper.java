package app.cleaner.core.device;

import cleaner.core.base.utils.SettingsStore;

/**
 * Gate for the widget offer: true while the first activation is not over.
 */
public class ScreenHelper {
    public static boolean isScreenOn() {
        return SettingsStore.isFirstActivate();
    }
}
