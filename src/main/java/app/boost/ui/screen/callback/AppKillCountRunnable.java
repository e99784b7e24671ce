/*
 * Shows the activity's running appKillCount in tvNumberAppKill, capped at killCount; once the
 * count reaches that target, the target is shown and the activity's timer is disposed so the
 * updates stop.
 */
package app.boost.ui.screen.callback;

import app.common.util.helpers.CommonUtils;

import com.pritatix.mobile.screen.phoneboost.PhoneBoostActivity;

public class AppKillCountRunnable implements Runnable {
    public final PhoneBoostActivity activity;
    public final int killCount;

    public AppKillCountRunnable(PhoneBoostActivity activity, int killCount) {
        this.activity = activity;
        this.killCount = killCount;
    }

    @Override
    public void run() {
        // With killCount 5, an appKillCount of 3 shows "3", while 5 or 7 shows "5".
        if (activity.appKillCount >= killCount) {
            activity.tvNumberAppKill.setText(CommonUtils.create("").append(killCount).toString());
            if (activity.timerDisposable != null) {
                activity.timerDisposable.dispose();
            }
        } else {
            activity.tvNumberAppKill.setText(CommonUtils.create("").append(activity.appKillCount).toString());
        }
    }
}
