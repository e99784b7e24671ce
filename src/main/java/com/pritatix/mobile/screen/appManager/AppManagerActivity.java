/*
 * Shows installed apps in a RecyclerView whose adapter reads the apps field on every call. The
 * list is loaded on the AsyncTask thread pool through AppLoadRunnable, which is given an
 * AppManagerBinding of this activity. showApps swaps in a new list and redraws; until then the
 * list is empty and no rows show.
 */
package com.pritatix.mobile.screen.appManager;

import app.cache.AppLoadRunnable;
import app.cache.AppLoader;
import app.cleaner.core.ui.appmanager.AppManagerBinding;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.utils.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * App manager: lists the launchable apps that AppLoadRunnable loads.
 */
public class AppManagerActivity extends BaseActivity {
    public List<ApplicationInfo> apps = new ArrayList<>();
    public RecyclerView rcvApp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.APP_MANAGER.title);
        rcvApp = findViewById(R.id.rcv_app_manager);
        rcvApp.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; rows
                // reuse the antivirus app item layout.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_antivirus_app, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Icon and label are loaded from the package manager on every bind, on the main
                // thread.
                ApplicationInfo app = apps.get(position);
                ((ImageView) holder.itemView.findViewById(R.id.im_app_icon)).setImageDrawable(app.loadIcon(getPackageManager()));
                ((TextView) holder.itemView.findViewById(R.id.tv_app_name)).setText(app.loadLabel(getPackageManager()));
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
        // Loading runs off the main thread; the adapter reports zero items until the list is
        // replaced.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new AppLoadRunnable(new AppLoader(), this, new AppManagerBinding(this)));
    }

    /**
     * Replaces the list reference instead of copying into it, which works because the adapter
     * reads the field each time; it touches the adapter, so call it on the main thread.
     */
    public void showApps(List<ApplicationInfo> apps) {
        this.apps = apps;
        rcvApp.getAdapter().notifyDataSetChanged();
    }
}
