/*
 * On each update it gives every widget instance the same layout, where a tap opens SplashActivity.
 * pinWidget asks the launcher to pin this provider and, when pinning succeeds, fires a
 * PendingIntent for the given activity, for example NullActivity, which closes at once.
 */
package com.pritatix.mobile.desktop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.splash.SplashActivity;

import org.litepal.LitePalApplication;

/**
 * Home-screen widget that opens the app; pinWidget asks the launcher to add it.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        Intent intent = new Intent(context, SplashActivity.class);
        // Request code 0 is also used in pinWidget, but the intents name different components, so
        // the two PendingIntents stay separate.
        views.setOnClickPendingIntent(R.id.ll_widget, PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // One RemoteViews is pushed to all ids at once.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    public static boolean pinWidget(Class<?> callbackActivity) {
        Context context = LitePalApplication.getContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        PendingIntent callback = PendingIntent.getActivity(context, 0, new Intent(context, callbackActivity),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Returns false when the launcher can't pin; true means only that the request was sent,
        // not that the widget was added.
        return manager.requestPinAppWidget(new ComponentName(context, WidgetProvider.class), null, callback);
    }
}
