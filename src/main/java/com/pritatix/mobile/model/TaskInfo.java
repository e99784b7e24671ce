/*
 * Takes the label and package name from an ApplicationInfo once, at construction, through the
 * context's PackageManager; the checked flag starts false and list adapters toggle it.
 */
package com.pritatix.mobile.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * One app in a task list: its label, package, ApplicationInfo and whether it is checked.
 */
public class TaskInfo {

    public String title;
    public String packageName;
    public ApplicationInfo appinfo;
    public boolean chceked;

    public TaskInfo(Context context, ApplicationInfo appinfo) {
        this.appinfo = appinfo;
        this.packageName = appinfo.packageName;
        // The label is resolved once here, so a later locale change doesn't update it.
        this.title = appinfo.loadLabel(context.getPackageManager()).toString();
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public ApplicationInfo getAppinfo() {
        return appinfo;
    }

    public boolean isChceked() {
        return chceked;
    }

    public void setChceked(boolean chceked) {
        this.chceked = chceked;
    }
}
