/*
 * Handles a granted permission callback by saving privacy-policy agreement to shared settings and
 * then running the caller's callback.
 */
package app.boost.ui.screen;

import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.dialog.DialogAskPermission;
import com.pritatix.mobile.screen.BaseActivity;

import java.util.concurrent.Callable;

public class PrivacyAgreeListener implements DialogAskPermission.PermissionGrantedListener {
    public final BaseActivity activity;
    public final Callable successCallback;

    public PrivacyAgreeListener(BaseActivity activity, Callable successCallback) {
        this.activity = activity;
        this.successCallback = successCallback;
    }

    @Override // PermissionGrantedListener
    public void onSuccess() {
        // Remember that the user agreed to the privacy policy, then continue
        try {
            // Written before the callback runs, so the flag is kept even if the callback fails;
            // apply() saves in the background.
            SettingsStore.prefs.edit().putBoolean("agree_privacy", true).apply();
            // The callback's return value is discarded, and any exception from it or the settings
            // write is swallowed.
            successCallback.call();
        } catch (Exception ignored) {}
    }
}
