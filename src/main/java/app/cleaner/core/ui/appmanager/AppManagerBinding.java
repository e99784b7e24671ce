package app.cleaner.core.ui.appmanager;

import app.cleaner.core.apps.AppDataLoader;

import com.pritatix.mobile.screen.appManager.AppManagerActivity;

/**
 * Listener binding for the app manager; it keeps only the activity reference.
 */
public class AppManagerBinding implements AppDataLoader.Listener {
    public final AppManagerActivity appManagerActivity;

    public AppManagerBinding(AppManagerActivity appManagerActivity) {
        this.appManagerActivity = appManagerActivity;
    }
}
