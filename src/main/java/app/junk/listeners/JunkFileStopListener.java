/*
 * On a stop callback, flags the junk-file activity as stopped and in the background. If the shared
 * scanner has already reached CLEAN_FINISHED and no blocking dialog is up, it moves straight to
 * the junk-files result screen and finishes the activity.
 */
package app.junk.listeners;

import android.app.Dialog;
import base.core.feature.junk.JunkScanner;
import cleaner.core.base.view.callback.StopCallback;

import com.pritatix.mobile.cleanjunk.CleanJunkState;
import com.pritatix.mobile.screen.junkfile.JunkFileActivity;
import com.pritatix.mobile.utils.Config;

public class JunkFileStopListener implements StopCallback {
    public final JunkFileActivity activity;

    public JunkFileStopListener(JunkFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        // Both flags are set before the state check, so they change even when cleaning is not
        // finished.
        activity.isStopped = true;
        activity.isBackground = true;
        if (JunkScanner.getInstance().state == CleanJunkState.CLEAN_FINISHED) {
            Dialog conf = activity.blockingDialog;
            // Skips navigation while the Dialog held in blockingDialog is showing; a null
            // one counts as not showing.
            if (conf == null || !conf.isShowing()) {
                activity.openResultScreen(Config.FUNCTION.JUNK_FILES);
                activity.finish();
            }
        }
    }
}
