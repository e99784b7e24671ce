/*
 * Listens to the system's posted notifications. When the clean-notification setting is on, it
 * removes clearable ones from the chosen packages and keeps them, newest first, in notifications.
 * After each capture it updates the app's own notification with the count and posts the list on
 * the event bus. instance is set only while the system has the listener connected, which lets
 * other code reach the kept list.
 */
package com.pritatix.mobile.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.common.core.event.bus.EventBus;
import app.common.core.notify.NotificationHelper;
import app.junk.holder.NotifiModelListHolder;
import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.model.NotifiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the notifications of the chosen apps off the status bar and keeps them for the clean screen.
 */
public class NotificationListener extends NotificationListenerService {
    /**
     * Non-null only between onListenerConnected and onListenerDisconnected.
     */
    public static NotificationListener instance;
    public List<NotifiModel> notifications = new ArrayList<>();

    @Override
    public void onListenerConnected() {
        instance = this;
    }

    @Override
    public void onListenerDisconnected() {
        instance = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // A notification is left alone when the feature is off, it cannot be cleared, or its
        // package is not among the chosen apps.
        if (!SettingsStore.isCleanNotificationOn() || !sbn.isClearable()
                || !SettingsStore.getCleanNotificationApps().contains(sbn.getPackageName())) {
            return;
        }
        cancelNotification(sbn.getKey());
        // Inserting at index 0 keeps the newest notification first.
        notifications.add(0, new NotifiModel(sbn));
        // The count passed is the list size after the insert, so the first capture shows 1.
        NotificationHelper.getInstance().updateNotification(sbn, notifications.size());
        EventBus.getInstance().post(new NotifiModelListHolder(notifications));
    }
}
