/*
 * Receives speed-test progress from WifiController and copies it into public views of
 * NetSpeedSurveyActivity, skipping any view that is null. Download updates also drive a Lottie
 * gauge from its current progress toward a target derived from the speed. On success, a one-shot
 * Single waits 500 ms, then the final figures are read back from WifiController. The result screen
 * is then opened and the survey activity finished.
 */
package app.vallanor.callback;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import app.common.util.helpers.CommonUtils;
import net.melnovio.WifiController;
import app.rx.RxHelper;
import reactive.core.transform.ResultMapper;

import android.annotation.SuppressLint;
import android.util.Log;

import com.pritatix.mobile.vallanor.NetSpeedSurveyActivity;
import com.pritatix.mobile.vallanor.SurveySpeedSuccessActivty;

import java.util.concurrent.TimeUnit;

public class NetSpeedSurveyListener implements WifiController.SpeedListener {

    public final NetSpeedSurveyActivity activity;

    public NetSpeedSurveyListener(NetSpeedSurveyActivity activity) { this.activity = activity; }


    @Override
    public void updateUploadSpeed(long result) {
        if (activity.tv_uploadSpeed != null) { activity.tv_uploadSpeed.setText(result + ""); }
    }

    @Override
    public void updateDownloadSpeed(long result) {
        // Without the gauge view, the whole download update is dropped, including the two text
        // fields.
        if (activity.lott_speed == null) return;
        if (activity.tv_downloadSpeed != null) { activity.tv_downloadSpeed.setText(result + ""); }
        if (activity.tv_title_speed != null) { activity.tv_title_speed.setText(result + ""); }
        if (result > 0) {
            // The target is speed/100, capped at 0.9. For example, 45 gives 0.45, and 250 gives
            // 2.5, which becomes 0.9. Zero or negative speeds leave the gauge untouched.
            float progress = result / 100f;
            if (progress >= 1) {
                progress = 0.9f;
            }
            if (progress < 1f) {
                // The gauge plays from where it is to the new value. For example, with current
                // progress 0.6 and target 0.3, it runs backwards at speed -0.9 over 0.3 to 0.6.
                // With target 0.8 it runs forwards over 0.6 to 0.8.
                if (activity.lott_speed.getProgress() > progress) {
                    activity.lott_speed.setSpeed(-0.9f);
                    activity.lott_speed.setMinAndMaxProgress(progress, activity.lott_speed.getProgress());
                } else {
                    activity.lott_speed.setSpeed(0.9f);
                    activity.lott_speed.setMinAndMaxProgress(activity.lott_speed.getProgress(), progress);
                }
            } else if (progress >= 1f) {
                activity.lott_speed.setMinAndMaxProgress(activity.lott_speed.getProgress(), 1f);
            }
            activity.lott_speed.playAnimation();
        }
    }

    @Override
    public void updatePing(long result) {
        if (activity.tv_ping != null) { activity.tv_ping.setText(result + ""); }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSuccess() {
        Log.i(activity.TAG, "success");
        // after a short delay, show the final results and open the result screen
        Single.create(SuccessOnlyCallback.INSTANCE).observeOn(AndroidSchedulers.mainThread()).delay(500L, TimeUnit.MILLISECONDS)
                                      .compose(RxHelper
                                                                 .transformer(new ResultMapper<>())).subscribe((Consumer<Integer>) integer -> {
            // delay() emits on RxJava's computation scheduler, which comes after the earlier
            // observeOn. That is why the view updates are posted back to the UI thread here.
            activity.runOnUiThread(() -> {
                if (activity.tv_downloadSpeed != null) {
                    activity.tv_downloadSpeed.setText(CommonUtils.create("").append(WifiController.getInstance().getDownloadSpeed()).toString());
                }
                if (activity.tv_uploadSpeed != null) {
                    activity.tv_uploadSpeed.setText(CommonUtils.create("").append(WifiController.getInstance().getUploadSpeed()).toString());
                }
                if (activity.tv_ping != null) {
                    activity.tv_ping.setText(CommonUtils.create("").append(WifiController.getInstance().getPing()).toString());
                }
                // The result screen is started before this activity finishes, so the survey screen
                // stays until the next one is launched.
                SurveySpeedSuccessActivty.start(activity);
                activity.finish();
            });
        });
    }
}
