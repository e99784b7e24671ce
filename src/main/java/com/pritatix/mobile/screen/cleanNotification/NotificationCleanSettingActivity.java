/*
 * Binds a switch to the clean-notification preference and lists installed apps, each with a check
 * box. The checked packages form cleanApps, which is written to preferences as JSON on every
 * toggle. The app list is loaded synchronously in onCreate through AppLoadRunnable, whose callback
 * replaces apps and redraws.
 */
package com.pritatix.mobile.screen.cleanNotification;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppLoadRunnable;
import app.cache.AppLoader;
import cleaner.core.base.utils.SettingsStore;

import com.google.gson.Gson;
import com.pritatix.mobile.R;
import com.pritatix.mobile.model.LstPkgNameTaskInfo;
import com.pritatix.mobile.screen.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the apps whose notifications are cleaned and turns the cleaner on or off.
 */
public class NotificationCleanSettingActivity extends BaseActivity {
    /**
     * The stored list from SettingsStore, changed in place by the check boxes and saved whole
     * after each change.
     */
    public List<String> cleanApps;
    public List<ApplicationInfo> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_setting);
        SwitchCompat switchClean = findViewById(R.id.sw_clean_notification);
        switchClean.setChecked(SettingsStore.isCleanNotificationOn());
        // Writes the preference key directly; isCleanNotificationOn, used above, reads the state
        // back.
        switchClean.setOnCheckedChangeListener((button, checked) ->
                SettingsStore.setBooleanPref("turn on clean notification", checked));
        cleanApps = SettingsStore.getCleanNotificationApps();
        PackageManager pm = getPackageManager();
        RecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setAdapter(new RecyclerView.Adapter<NotificationCleanActivity.ItemHolder>() {
            @NonNull
            @Override
            public NotificationCleanActivity.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new NotificationCleanActivity.ItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_notification_app, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull NotificationCleanActivity.ItemHolder holder, int position) {
                ApplicationInfo info = apps.get(position);
                // The package name is passed again as the second line, so each row shows the label
                // over the package name.
                holder.bind(info.packageName, pm.getApplicationLabel(info), info.packageName);
                CheckBox checkBox = holder.itemView.findViewById(R.id.cb_select);
                // Clears the old listener before setting the state; otherwise a recycled row's
                // listener would fire for the previous app and rewrite the stored list.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(cleanApps.contains(info.packageName));
                checkBox.setOnCheckedChangeListener((button, checked) -> {
                    // Removing first and then adding only when checked keeps a toggled package
                    // from being added twice: checking an already listed app still leaves one
                    // entry.
                    cleanApps.remove(info.packageName);
                    if (checked) {
                        cleanApps.add(info.packageName);
                    }
                    // Saves the whole list on each toggle as Gson JSON of an LstPkgNameTaskInfo;
                    // apply writes to disk in the background.
                    SettingsStore.prefs.edit().putString("list app clean notification",
                            new Gson().toJson(new LstPkgNameTaskInfo(cleanApps))).apply();
                });
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
        // Calling run directly executes the loader on the main thread, inside onCreate, not on a
        // worker thread.
        new AppLoadRunnable(new AppLoader(), this, loaded -> {
            apps = loaded;
            recyclerView.getAdapter().notifyDataSetChanged();
        }).run();
    }
}
