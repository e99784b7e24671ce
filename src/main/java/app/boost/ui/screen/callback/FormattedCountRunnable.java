/*
 * Does the same capped update as the kill count, but compares the activity's appTotalMemory
 * against a double target and writes the value through the given NumberFormat; reaching the target
 * shows the target and disposes the timer.
 */
package app.boost.ui.screen.callback;

import app.common.util.helpers.CommonUtils;

import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;

import java.text.NumberFormat;

public class FormattedCountRunnable implements Runnable {
    public final PhoneBoostActivity activity;
    public final double killCount;
    public final NumberFormat format;

    public FormattedCountRunnable(PhoneBoostActivity activity, double killCount, NumberFormat format) {
        this.activity = activity;
        this.killCount = killCount;
        this.format = format;
    }

    @Override
    public void run() {
        // killCount is compared with appTotalMemory here, so it acts as the memory target, and the
        // shown value never goes above it.
        if (activity.appTotalMemory >= killCount) {
            activity.tvNumberAppKill.setText(CommonUtils.create("").append(format.format(killCount)).toString());
            if (activity.timerDisposable != null) {
                activity.timerDisposable.dispose();
            }
        } else {
            activity.tvNumberAppKill.setText(CommonUtils.create("").append(format.format(activity.appTotalMemory)).toString());
        }
    }
}
