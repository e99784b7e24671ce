package com.pritatix.mobile.model;

import android.service.notification.StatusBarNotification;

/**
 * One notification taken from the status bar by NotificationListener.
 */
public class NotifiModel {
    /**
     * The object as passed; the model adds nothing to it.
     */
    public StatusBarNotification barNotification;

    public NotifiModel(StatusBarNotification barNotification) {
        this.barNotification = barNotification;
    }
}
