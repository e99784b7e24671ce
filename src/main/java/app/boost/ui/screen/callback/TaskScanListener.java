/*
 * Receives the process scan results for the boost screen. Progress text goes to the scan view that
 * matches the boost type. The loaded list replaces the activity's task list with every task
 * checked, and then that scan view fades out and is hidden.
 */
package app.boost.ui.screen.callback;

import app.common.util.helpers.CommonUtils;
import app.cache.TaskScanTask;

import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pritatix.mobile.R;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.widget.CpuScanView;
import com.pritatix.mobile.widget.PowerScanView;
import com.pritatix.mobile.widget.RocketScanView;

import java.util.Collections;
import java.util.List;

/** 进程扫描回调 */
public class TaskScanListener implements TaskScanTask.Listener {
    public final PhoneBoostActivity activity;

    public TaskScanListener(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTasksLoaded(List<TaskInfo> taskInfos) {
        // Reset before the null check, so isScanning is false even when no list arrives.
        activity.isScanning = false;

        if (taskInfos != null) {
            // Sorts the incoming list in place by title, ignoring case, so "camera" comes before
            // "Maps".
            Collections.sort(taskInfos, (left, right) -> left.getTitle().compareToIgnoreCase(right.getTitle()));

            // 刷新进程列表
            activity.taskList.clear();
            activity.taskList.addAll(taskInfos);
            for (TaskInfo taskInfo : activity.taskList) {
                // Every task starts checked.
                taskInfo.setChceked(true);
            }
            activity.taskAdapter.notifyDataSetChanged();

            // 显示消失动画
            switch (activity.boostType) {
                case PHONE_BOOST: {
                    RocketScanView rocketScanView = activity.mRocketScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000L).playOn(rocketScanView);
                    // hide() is posted for after the 1000 ms fade so the view fades before it
                    // disappears; new Handler() uses the calling thread's looper.
                    new Handler().postDelayed(() -> rocketScanView.hide(), 1000L);

                }break;
                case CPU_COOLER: {
                    CpuScanView cpuScanView = activity.mCpuScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000L).playOn(cpuScanView);
                    // Only the CPU view has its scan animation cancelled before fading.
                    cpuScanView.llAnimationScan.cancelAnimation();
                    new Handler().postDelayed(() -> cpuScanView.hide(), 1000L);

                }break;
                case POWER_SAVING: {
                    PowerScanView powerScanView = activity.mPowerScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000L).playOn(powerScanView);
                    new Handler().postDelayed(() -> powerScanView.hide(), 1000L);

                }break;
            }
        }
    }

    @Override
    public void onScanProgress(String text) {
        // For text "x" the content becomes the bold scanning label followed by "x".
        String content = CommonUtils.create("<b>")
                .append(activity.getString(R.string.scaning))
                .append("</b>")
                .append(text)
                .toString();
        // Progress goes to the scan view of the boost type.
        if (activity.boostType == Config.FUNCTION.CPU_COOLER) {
            activity.mCpuScanView.setContent(content);
        } else if (activity.boostType == Config.FUNCTION.POWER_SAVING) {
            activity.mPowerScanView.setContent(content);
        } else {
            activity.mRocketScanView.setContent(content);
        }
    }
}
