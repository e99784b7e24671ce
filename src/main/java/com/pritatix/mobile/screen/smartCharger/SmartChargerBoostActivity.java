/*
 * Sets the smart-charge title and starts a TaskScanTask whose SmartChargerBoostCallback is given
 * this activity. The opening of the result screen is recorded in resultShown.
 */
package com.pritatix.mobile.screen.smartCharger;

import app.boost.task.SmartChargerBoostCallback;
import app.cache.TaskScanTask;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.widget.PinChargerView;

/** Smart-charge analysis with the charger animation, then the battery task and the result. */
public class SmartChargerBoostActivity extends BaseActivity {

    /**
     * False until openResultScreen runs. It is never reset here.
     */
    public boolean resultShown = false;

    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.pinChargerView)
    public PinChargerView mPinChargerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charger_boost);
        ButterKnife.bind(this);
        tvToolbar.setText(Config.FUNCTION.SMART_CHARGE.title);
        // Runs on the thread pool executor, so the scan does not wait behind other AsyncTasks on
        // the default serial executor.
        new TaskScanTask(new SmartChargerBoostCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void openResultScreen(Config.FUNCTION function) {
        // Set before delegating, so the flag is already true during the base call.
        resultShown = true;
        super.openResultScreen(function);
    }
}
