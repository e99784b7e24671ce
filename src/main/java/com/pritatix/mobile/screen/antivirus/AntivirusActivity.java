/*
 * Starts an antivirus scan task in onCreate and hands it this activity through an
 * AntivirusScanListener. The two public lists of flagged apps are what updateResultViews and the
 * click handler read. updateResultViews turns the list sizes into counts and row visibility. The
 * click handler opens one list in a fragment, whitelists the dangerous apps, or sends the system
 * an uninstall request for every flagged app.
 */
package com.pritatix.mobile.screen.antivirus;

import app.boost.ui.cache.AntivirusScanTask;
import app.ui.flow.page.antivirus.AntivirusScanListener;
import cleaner.core.base.utils.SettingsStore;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatix.mobile.R;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.antivirus.fragment.ListAppVirusFragment;
import com.pritatix.mobile.screen.listAppSelect.AppSelectActivity;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.widget.AntivirusScanView;

import java.util.ArrayList;
import java.util.List;

/**
 * Antivirus: scans the installed apps, then shows the virus and dangerous counts with their lists.
 */
public class AntivirusActivity extends BaseActivity {

    /**
     * Apps flagged as viruses; updateResultViews shows its size, and ListAppVirusFragment is given
     * this same list object, not a copy.
     */
    public List<TaskInfo> virusList = new ArrayList<>();
    /**
     * Apps flagged as dangerous; the skip action stores their package names and then empties this
     * list in place.
     */
    public List<TaskInfo> dangerousList = new ArrayList<>();
    public boolean scanDone;

    @BindView(R.id.im_back_toolbar)
    public ImageView imBackToolbar;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.antivirusScanView)
    public AntivirusScanView mAntivirusScanView;
    @BindView(R.id.tv_number_virus)
    public TextView tvVirusNumber;
    @BindView(R.id.tv_number_dangerous)
    public TextView tvDangerousNumber;
    @BindView(R.id.ll_background)
    public View llBackground;
    @BindView(R.id.tv_total_issues)
    public TextView tvTotalIssues;
    @BindView(R.id.ll_virus)
    public View llVirus;
    @BindView(R.id.ll_dangerous)
    public View llDangerous;
    @BindView(R.id.id_menu_toolbar)
    public ImageView imMenuToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);
        // Binding must happen before any bound view field is used, as the next line does.
        ButterKnife.bind(this);
        tvToolbar.setText(Config.FUNCTION.ANTIVIRUS.title);
        // The thread-pool executor lets the scan run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new AntivirusScanTask(this, new AntivirusScanListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Recomputes every result view from the current lists, so call it again after either list
     * changes. Example: 3 viruses and 0 dangerous apps show 3, 0 and a total of 3, with the virus
     * row visible and the dangerous row gone.
     */
    public void updateResultViews() {
        tvVirusNumber.setText(String.valueOf(virusList.size()));
        tvDangerousNumber.setText(String.valueOf(dangerousList.size()));
        tvTotalIssues.setText(String.valueOf(virusList.size() + dangerousList.size()));
        llVirus.setVisibility(virusList.isEmpty() ? View.GONE : View.VISIBLE);
        llDangerous.setVisibility(dangerousList.isEmpty() ? View.GONE : View.VISIBLE);
        llBackground.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.id_menu_toolbar, R.id.tv_check_virus, R.id.tv_check_dangerous, R.id.tv_skip_dangerous, R.id.tv_resolve_all})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.id_menu_toolbar:
                AppSelectActivity.start(this, AppSelectActivity.TYPE_SCREEN.WHILE_LIST_VIRUS);
                break;
            case R.id.tv_check_virus:
                showFragment(ListAppVirusFragment.newInstance(virusList), ListAppVirusFragment.class.getName());
                break;
            case R.id.tv_check_dangerous:
                showFragment(ListAppVirusFragment.newInstance(dangerousList), ListAppVirusFragment.class.getName());
                break;
            case R.id.tv_skip_dangerous:
                // Copies the stored whitelist into a new list before appending, so the stored list
                // is not changed in place; a package that is already stored is appended again.
                List<String> whiteList = new ArrayList<>(SettingsStore.getVirusApps());
                for (TaskInfo taskInfo : dangerousList) {
                    whiteList.add(taskInfo.getPackageName());
                }
                SettingsStore.setVirusApps(whiteList);
                // Clearing after saving drops the whitelisted apps from this result, and the
                // refresh hides the dangerous row and lowers the total.
                dangerousList.clear();
                updateResultViews();
                break;
            case R.id.tv_resolve_all:
                // Merges both lists into a copy so virusList keeps only its own entries; this
                // action changes neither list.
                List<TaskInfo> flagged = new ArrayList<>(virusList);
                flagged.addAll(dangerousList);
                for (TaskInfo taskInfo : flagged) {
                    // Sends one system uninstall request per flagged app, viruses first;
                    // startActivity returns at once, so all requests are started without waiting
                    // for earlier ones.
                    startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + taskInfo.getPackageName())));
                }
                break;
        }
    }
}
