/*
 * Feeds antivirus scan progress and results into the antivirus activity's scan view and result
 * lists. Progress updates set the text and percentage and reveal the virus or dangerous row the
 * first time it applies. The finish callback copies both result lists into the activity, marks the
 * scan done, swaps the toolbar views and completes the scan view.
 */
package app.ui.flow.page.antivirus;

import app.boost.ui.cache.AntivirusScanTask;

import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.antivirus.AntivirusActivity;
import com.pritatix.mobile.widget.AntivirusScanView;

import java.util.List;

public class AntivirusScanListener implements AntivirusScanTask.ScanProgressListener {

    public final AntivirusActivity activity;

    public AntivirusScanListener(AntivirusActivity activity) {
        this.activity = activity;
    }

    @Override // ScanProgressListener
    public void onScanFinished(List<TaskInfo> virusList, List<TaskInfo> dangerousList) {
        YoYo.with(Techniques.FadeOut).duration(1000L).playOn(activity.mAntivirusScanView);
        // Clearing before addAll replaces, rather than appends to, results from any earlier scan.
        activity.virusList.clear();
        activity.virusList.addAll(virusList);
        activity.dangerousList.clear();
        activity.dangerousList.addAll(dangerousList);
        activity.updateResultViews();
        activity.tvToolbar.setVisibility(View.INVISIBLE);
        activity.scanDone = true;
        AntivirusScanView mAntivirusScanView = activity.mAntivirusScanView;
        mAntivirusScanView.animationScan.start();
        mAntivirusScanView.animationProgress.start();
        // The no-argument Handler binds to the calling thread's looper; the one-second delay
        // matches the fade-out started above.
        new Handler().postDelayed(() -> mAntivirusScanView.onScanComplete(), 1000L);
        activity.imMenuToolbar.setVisibility(View.VISIBLE);
    }

    @Override // ScanProgressListener
    public void onScanProgress(String content, String virusCount, String dangerousCount, String progress) {
        activity.mAntivirusScanView.setContent(content);
        // progress must parse as a decimal integer, or parseInt throws NumberFormatException; "45"
        // sets 45.
        activity.mAntivirusScanView.setProgress(Integer.parseInt(progress));
        // Any non-empty virusCount, even "0", goes to the virus row. dangerousCount is only
        // checked when virusCount is null or empty, and then it must be nonzero, e.g. "3".
        if (virusCount == null || virusCount.isEmpty()) {
            if (dangerousCount != null && !dangerousCount.isEmpty() && Integer.parseInt(dangerousCount) != 0) {
                AntivirusScanView mAntivirusScanView = activity.mAntivirusScanView;
                // Alpha 0 means the row is still hidden, so the fade-in starts only once, not on
                // every update.
                if (mAntivirusScanView.llDangerous.getAlpha() == 0.0f) {
                    YoYo.with(Techniques.FadeIn).duration(1000L).playOn(mAntivirusScanView.llDangerous);
                    return;
                }
                return;
            }
            return;
        }
        AntivirusScanView mAntivirusScanView = activity.mAntivirusScanView;
        if (mAntivirusScanView.llVirus.getAlpha() == 0.0f) {
            YoYo.with(Techniques.FadeIn).duration(1000L).playOn(mAntivirusScanView.llVirus);
        }
    }
}
