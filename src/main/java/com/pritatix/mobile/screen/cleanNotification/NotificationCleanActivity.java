/*
 * Fills its list from the notifications held by the running NotificationListener instance, and
 * refreshes that copy whenever the EventBus delivers a NotifiModelListHolder. An empty view shows
 * when nothing is held. The gear opens the setting screen, and NotificationSwipeCallback handles
 * left and right swipes on rows. ItemHolder is shared with the setting screen's app list.
 */
package com.pritatix.mobile.screen.cleanNotification;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.event.bus.EventBus;
import app.common.core.event.bus.EventObserver;
import app.junk.holder.NotifiModelListHolder;
import app.ui.flow.page.notification.NotificationSwipeCallback;

import com.pritatix.mobile.R;
import com.pritatix.mobile.model.NotifiModel;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.service.NotificationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the collected notifications; a swipe removes one.
 */
public class NotificationCleanActivity extends BaseActivity implements EventObserver {
    /**
     * A snapshot copied from the listener on each refresh, not the listener's own list, so the
     * adapter only sees changes after refresh runs.
     */
    public List<NotifiModel> notificationList = new ArrayList<>();
    public RecyclerView.Adapter<ItemHolder> adapter;
    public View llEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean);
        llEmpty = findViewById(R.id.ll_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_notification);
        adapter = new RecyclerView.Adapter<ItemHolder>() {
            @NonNull
            @Override
            public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
                // Title and text come from the notification extras and can be null; in that case
                // the row's text view shows nothing.
                StatusBarNotification sbn = notificationList.get(position).barNotification;
                holder.bind(sbn.getPackageName(), sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE),
                        sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            }

            @Override
            public int getItemCount() {
                return notificationList.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // Drag directions are 0, so rows can only be swiped, in either direction.
        new ItemTouchHelper(new NotificationSwipeCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT))
                .attachToRecyclerView(recyclerView);
        findViewById(R.id.iv_setting).setOnClickListener(v ->
                startActivity(new Intent(this, NotificationCleanSettingActivity.class)));
        // Registered here and removed in onDestroy, so the bus stops calling this activity once it
        // is destroyed.
        EventBus.getInstance().observers.add(this);
        // Must run after the adapter and the empty view are assigned, since refresh uses both.
        refresh();
    }

    /**
     * When the listener service is not running its instance is null, so the list stays empty and
     * the empty view shows.
     */
    public void refresh() {
        notificationList.clear();
        if (NotificationListener.instance != null) {
            notificationList.addAll(NotificationListener.instance.notifications);
        }
        adapter.notifyDataSetChanged();
        llEmpty.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent(Object event) {
        // Other event types are ignored.
        if (event instanceof NotifiModelListHolder) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().observers.remove(this);
    }

    /** One row: app icon, and a title with a second line. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView content;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
        }

        /**
         * Any failure to load the app icon, such as a package that is no longer installed, falls
         * back to the launcher icon.
         */
        public void bind(String packageName, CharSequence titleText, CharSequence contentText) {
            try {
                icon.setImageDrawable(itemView.getContext().getPackageManager().getApplicationIcon(packageName));
            } catch (Exception e) {
                icon.setImageResource(R.mipmap.ic_launcher);
            }
            title.setText(titleText);
            content.setText(contentText);
        }
    }
}
