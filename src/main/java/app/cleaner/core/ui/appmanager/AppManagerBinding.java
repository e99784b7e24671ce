package app.cleaner.core.ui.appmanager;

import app.cache.AppLoader;

import android.content.pm.ApplicationInfo;

import com.pritatix.mobile.screen.appManager.AppManagerActivity;

import java.util.List;

/**
 * Listener binding for the app manager: hands the loaded apps to the activity on the main thread.
 */
public class AppManagerBinding implements AppLoader.Callback {
    public final AppManagerActivity appManagerActivity;

    public AppManagerBinding(AppManagerActivity appManagerActivity) {
        this.appManagerActivity = appManagerActivity;
    }

    @Override
    public void onLoaded(List<ApplicationInfo> apps) {
        appManagerActivity.runOnUiThread(() -> appManagerActivity.showApps(apps));
    }
}
