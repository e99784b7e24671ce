package app.boost.ui.screen.callback;

import app.util.text.builder.MessageBuilder;
import app.boost.ui.task.TaskScanner;

import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pritatix.mobile.R;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;
import com.pritatix.mobile.widget.CpuScanView;
import com.pritatix.mobile.widget.PowerScanView;
import com.pritatix.mobile.widget.RocketScanView;

import java.util.Collections;
import java.util.List;

/** 进程扫描回调 */
public class TaskScanListener implements TaskScanner.TaskScanCallback {
    public final PhoneBoostActivity activity;

    public TaskScanListener(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    /**
     * Scanning is marked finished even when the list is null, but the list and animations are only
     * updated for a non-null result.
     */
    @Override
    public void onTasksLoaded(List<TaskInfo> taskInfos) {
        activity.isScanning = false;

        if (taskInfos != null) {
            // Sorts by title ignoring case; a null title on the left task would throw here.
            Collections.sort(taskInfos, (obj1, obj2) ->{
                String str1 = obj1.getTitle();
                String str2 = obj2.getTitle();
                return str1.compareToIgnoreCase(str2);
            });

            // 刷新进程列表
            activity.taskList.clear();
            activity.taskList.addAll(taskInfos);
            // Every loaded task starts checked, so all of them are selected for killing by
            // default.
            for (TaskInfo taskInfo : activity.taskList) {
                taskInfo.setChceked(true);
            }
            activity.taskAdapter.notifyDataSetChanged();

            // 显示消失动画
            switch (activity.boostType) {
                case BOOST: {
                    RocketScanView rocketScanView = activity.mRocketScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000L).playOn(rocketScanView);
                    new Handler().postDelayed(() -> rocketScanView.finishScan(), 1000L);

                }break;
                case CPU: {
                    CpuScanView cpuScanView = activity.mCpuScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000L).playOn(cpuScanView);
                    // Only the CPU view has a scan animation that must be stopped explicitly.
                    cpuScanView.llAnimationScan.stopAnimation();
                    new Handler().postDelayed(() -> cpuScanView.finishScan(), 1000L);

                }break;
                case BATTERY: {
                    PowerScanView powerScanView = activity.mPowerScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000L).playOn(powerScanView);
                    new Handler().postDelayed(() -> powerScanView.finishScan(), 1000L);

                }break;
            }
        }
    }

    @Override
    public void onScanProgress(String text) {
        // Progress always goes to the rocket view, whatever the boost type.
        activity.mRocketScanView.setContent(MessageBuilder.of("<b>")
                .append(activity.getString(R.string.scaning))
                .append("</b>")
                .append(text)
                .toString());
    }
}
