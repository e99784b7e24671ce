/*
 * Walks external storage on an io thread and sorts its files into the three groups of a fresh
 * JunkStore. On the main thread it then swaps that store in, stamps lastScanTime, sets state and
 * posts a JunkScanHolder event. isScanNotNeeded lets callers skip a new scan while one runs or
 * within five minutes of the last one. clean deletes the checked files of the current store and
 * drops them from its groups. The singleton's state, junkStore and lastScanTime are shared, and
 * readers such as FunctionAdapter poll them directly.
 */
package base.core.feature.junk;

import app.common.core.event.bus.EventBus;
import app.junk.holder.JunkScanHolder;

import android.os.Environment;

import com.pritatix.mobile.cleanjunk.CleanJunkState;
import com.pritatix.mobile.cleanwxjunk.bean.FilePathBean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** The one junk scan of external storage (apks, cache, downloads); posts JunkScanHolder when done. */
public class JunkScanner {
    public static JunkScanner instance;
    public JunkStore junkStore = new JunkStore();
    /**
     * Null until the first startScan; the guards in startScan and isScanNotNeeded compare only
     * against SCANNING.
     */
    public CleanJunkState state;
    public long lastScanTime;

    public static synchronized JunkScanner getInstance() {
        if (instance == null) {
            instance = new JunkScanner();
        }
        return instance;
    }

    public boolean isScanNotNeeded() {
        // 300000 ms is five minutes: a scan finished 4 minutes ago gives 240000 < 300000, so no
        // new scan is needed. With lastScanTime still 0 the difference is the whole epoch time, so
        // the first call returns false unless a scan is running.
        return state == CleanJunkState.SCANNING || System.currentTimeMillis() - lastScanTime < 300000L;
    }

    public void startScan() {
        if (state == CleanJunkState.SCANNING) {
            return;
        }
        // State is set before the async work starts, so a second call made during the scan returns
        // early.
        state = CleanJunkState.SCANNING;
        Single.fromCallable(() -> {
            File root = Environment.getExternalStorageDirectory();
            // Results go into a new store, so readers keep seeing the previous store until the
            // scan completes.
            JunkStore store = new JunkStore();
            // The downloads prefix is lowercased and ends in a slash to match the lowercased paths
            // in scanDirectory; for example, files under .../download/ match, but a sibling folder
            // such as .../downloads2/ does not.
            scanDirectory(root, new File(root, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath().toLowerCase() + "/", store);
            store.scanned = true;
            return store;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(store -> {
            // The swap runs on the main thread, so UI readers see the new store together with the
            // new state.
            junkStore = store;
            lastScanTime = System.currentTimeMillis();
            state = CleanJunkState.SCAN_FINISHED;
            EventBus.getInstance().post(new JunkScanHolder());
        });
    }

    public void scanDirectory(File dir, String downloadDir, JunkStore store) {
        File[] files = dir.listFiles();
        // listFiles gives null for unreadable or non-directory paths; such a folder then adds
        // nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDirectory(file, downloadDir, store);
                continue;
            }
            String path = file.getAbsolutePath().toLowerCase();
            // The type doubles as the index into store.groups: 0 apk, 1 cache, tmp or log, 2 any
            // other file under downloads. The checks run in that order, so an apk inside Download
            // lands in group 0.
            int type;
            if (path.endsWith(".apk")) {
                type = 0;
            } else if (path.contains("/cache/") || path.endsWith(".tmp") || path.endsWith(".log")) {
                type = 1;
            } else if (path.startsWith(downloadDir)) {
                type = 2;
            } else {
                continue;
            }
            FilePathBean bean = new FilePathBean();
            bean.fileName = file.getName();
            bean.filePath = file.getAbsolutePath();
            bean.fileSize = file.length();
            bean.type = type;
            // Every found file starts checked, so clean deletes all of them unless a caller
            // unchecks some.
            bean.checked = true;
            store.groups.get(type).add(bean);
        }
    }

    /**
     * Deletes the checked files, drops them from the store and returns the bytes freed.
     */
    public long clean() {
        long size = 0;
        for (List<FilePathBean> group : junkStore.groups) {
            Iterator<FilePathBean> iterator = group.iterator();
            while (iterator.hasNext()) {
                FilePathBean bean = iterator.next();
                // Only files whose delete succeeds are counted and removed; failures stay in their
                // group and still add to getSize.
                if (bean.checked && new File(bean.filePath).delete()) {
                    size += bean.fileSize;
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping.
                    iterator.remove();
                }
            }
        }
        state = CleanJunkState.CLEAN_FINISHED;
        return size;
    }

    public static class JunkStore {
        /**
         * Arrays.asList gives a fixed list of three, so no group can be added, but each inner
         * ArrayList can still grow.
         */
        public final List<List<FilePathBean>> groups = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        public boolean scanned;

        public boolean hasJunk() {
            // Until a scan has finished, the store reports junk, so an unscanned store counts as
            // dirty.
            return !scanned || getSize() > 0;
        }

        public long getSize() {
            long size = 0;
            for (List<FilePathBean> group : groups) {
                for (FilePathBean bean : group) {
                    size += bean.fileSize;
                }
            }
            return size;
        }
    }
}
