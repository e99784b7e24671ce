package app.junk.listeners;

import app.cleaner.core.ad.ActivityStack;
import app.cleaner.core.junk.CleanJunkManager;
import app.cleaner.core.view.scan.OnStopListener;

import com.pritatix.mobile.cleanjunk.CleanJunkState;
import com.pritatix.mobile.screen.junkfile.JunkFileActivity;
import com.pritatix.mobile.utils.Config;

public class JunkFileStopListener implements OnStopListener {
    public final JunkFileActivity activity;

    public JunkFileStopListener(JunkFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        activity.isStopped = true;
        activity.isBackground = true;
        // Only a finished clean leads on to the result screen; any other state just marks the
        // activity stopped and backgrounded.
        if (CleanJunkManager.getInstance().state == CleanJunkState.CLEAN_FINISHED) {
            ActivityStack conf = activity.shouldShowResult;
            // Skips navigation while the ActivityStack held in shouldShowResult is showing; a null
            // one counts as not showing.
            if (conf == null || !conf.isShowing()) {
                activity.openResultScreen(Config.FUNCTION.JUNK_FILES);
                activity.finish();
            }
        }
    }
}
