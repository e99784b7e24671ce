package app.boost.task;

import app.common.util.helpers.CommonUtils;
import app.cache.RechargeTask;
import app.cache.TaskScanTask;

import android.os.AsyncTask;

import com.pritatix.mobile.R;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.smartCharger.SmartChargerBoostActivity;
import com.pritatix.mobile.utils.Config;

import java.util.List;

/**
 * Scan listener that streams analysis text into the pin view and leaves for the result screen once
 * tasks are loaded.
 */
public class SmartChargerBoostCallback implements TaskScanTask.Listener {
    public final SmartChargerBoostActivity boostActivity;

    public SmartChargerBoostCallback(SmartChargerBoostActivity optimizeBatteryActivity) {
        this.boostActivity = optimizeBatteryActivity;
    }

    @Override
    public void onScanProgress(final String timeText) {
        String text = CommonUtils.create("<b>")
                .append(boostActivity.getString(R.string.analyzing_battery_usage))
                .append(": </b>").append("  ").append(timeText)
                .toString();
        boostActivity.mPinChargerView.setContent(text);
    }

    @Override
    public void onTasksLoaded(final List<TaskInfo> taskList) {
        // The battery analysis runs on the shared thread pool, so it starts even when the result
        // screen has already been shown.
        new RechargeTask(boostActivity, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The resultShown guard keeps a repeated callback from opening the result screen and
        // finishing twice.
        if (!boostActivity.resultShown) {
            boostActivity.openResultScreen(Config.FUNCTION.SMART_CHARGE);
            boostActivity.finish();
        }
    }
}
