/*
 * Queries the activity manager on a background thread and hands used and total bytes to the
 * callback on the main thread.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import org.litepal.LitePalApplication;

/**
 * Reads used and total memory off the main thread for the phone-boost reminder.
 */
public class MemoryInfoTask extends AsyncTask<Void, Void, ActivityManager.MemoryInfo> {
    public Callback callback;

    public MemoryInfoTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public ActivityManager.MemoryInfo doInBackground(Void... voids) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) LitePalApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    @Override
    public void onPostExecute(ActivityManager.MemoryInfo info) {
        // Used memory is total minus available, e.g. 4096 MB total with 1536 MB available reports
        // 2560 MB used; both values are in bytes.
        callback.onResult(info.totalMem - info.availMem, info.totalMem);
    }

    public interface Callback {
        void onResult(long used, long total);
    }
}
