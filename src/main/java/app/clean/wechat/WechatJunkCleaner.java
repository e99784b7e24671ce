/*
 * Scans WeChat-related folders on external storage, sorts the files it finds into four categories
 * (cache, .mp4, images, downloads), groups each category into month sections and deletes chosen
 * groups. scheduleScan runs scanDirectory on an io thread; it walks the tree while running is true
 * and passes each matching file to classifyFile. classifyFile builds a FilePathBean, stores it
 * through the synchronized add methods in a list and in a path-keyed map, then posts it on the
 * EventBus. After the walk, groupByDate replaces the category list with a month-sorted list that
 * has titles. Before a scan, the caller must create the lists, maps and month-key lists and set
 * running to true, because null lists are skipped and a false flag ends the walk at once.
 * stopClean clears the flag and disposes the scans.
 */
package app.clean.wechat;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import app.clean.wechat.prefs.CleanTimeManager;
import app.common.util.helpers.CommonUtils;
import app.common.core.event.bus.EventBus;
import app.junk.holder.FilePathHolder;

import android.os.Environment;
import android.text.TextUtils;

import com.pritatix.mobile.cleanwxjunk.bean.FilePathBean;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.litepal.LitePalApplication;

public class WechatJunkCleaner {
    /**
     * Path-keyed maps used for deletion: cacheFiles receives type 1 beans, mediaFiles type 2 and
     * cacheMap type 3, and a repeated path replaces its earlier entry.
     */
    public Map<String, FilePathBean> mediaFiles;
    public Map<String, FilePathBean> cacheFiles;
    public Map<String, FilePathBean> cacheMap;
    public Map<String, FilePathBean> mediaMap;
    public static volatile WechatJunkCleaner instance;
    /**
     * Volatile so that clearing it from stopClean on another thread is seen by the scan loop at
     * its next file.
     */
    public volatile boolean running = false;
    public long unusedSize;

    public Disposable downloadScan;
    public Disposable cacheScan;
    public Callback callback;
    /**
     * Each category has a bean list filled during the scan and replaced by groupByDate, a list of
     * month keys and a byte total that classifyFile adds to.
     */
    public List<FilePathBean> cacheList;
    public List<String> cachePaths;
    public long cacheTotalSize;
    public List<String> videoPaths;
    public List<FilePathBean> videoFiles;
    public long videoTotalSize;
    public List<String> documentPaths;
    public List<FilePathBean> documentFiles;
    public long documentTotalSize;
    public List<String> downloadPaths;
    public List<FilePathBean> downloadFiles;
    public long downloadTotalSize;
    public Disposable pictureScan;
    public Disposable microMsgScan;
    public List<String> junkPaths = CommonUtils.createList();

    /**
     * Double-checked lazy singleton; the field is volatile, so no thread sees a partly built
     * instance.
     */
    public static WechatJunkCleaner getInstance() {
        if (instance == null) {
            synchronized (WechatJunkCleaner.class) {
                if (instance == null) {
                    instance = new WechatJunkCleaner();
                }
            }
        }
        return instance;
    }


    /**
     * Appends to downloadFiles. classifyFile routes type 4 here.
     */
    public synchronized void addDownloadFile(FilePathBean filePathBean) {
        // Unlike the other add methods this one makes no map entry, so the per-file branch of
        // cleanByType type 4 reads this list directly.
        if (downloadFiles != null) {
            downloadFiles.add(filePathBean);
        }
    }


    /**
     * Receives type 2 (.mp4) beans; the lock keeps the list add and the map put together when
     * scans on several threads add at once, and a null documentFiles skips both.
     */
    public synchronized void addDocumentFile(FilePathBean filePathBean) {
        if (documentFiles != null) {
            documentFiles.add(filePathBean);
            mediaFiles.put(filePathBean.filePath, filePathBean);
        }
    }


    /**
     * Type 1 deletes cache beans, 2 the .mp4 beans, 3 image beans, 4 either all of mediaMap or
     * each bean in downloadFiles, and 5 deletes nothing and records the current time as the last
     * WeChat clean; any other type does nothing.
     */
    public void cleanByType(int type, boolean isAll) {
        switch (type) {
            case 1:
                deleteFiles(cacheFiles);
                break;
            case 2:
                deleteFiles(mediaFiles);
                break;
            case 3:
                deleteFiles(cacheMap);
                break;
            case 4:
                if (isAll) {
                    deleteFiles(mediaMap);
                } else {
                    for (FilePathBean selectedItem : downloadFiles) {
                        if (selectedItem == null) {
                            continue;
                        }
                        try {
                            File file = new File(selectedItem.filePath);
                            if (file.exists()) {
                                try {
                                    // If the file still exists after deletion through its
                                    // canonical path, Context.deleteFile is tried with the bare
                                    // name, which targets a file of that name in the app's private
                                    // files directory.
                                    file.getCanonicalFile().delete();
                                    if (file.exists()) {
                                        LitePalApplication.getContext().deleteFile(file.getName());
                                    }
                                } catch (IOException e) {
                                }
                            }
                        } catch (Exception e1) {
                        }
                    }
                }
                break;
            case 5: {
                CleanTimeManager manager = CleanTimeManager.getInstance();
                // Time is stored both in the manager's field and in its preferences under the same
                // key, so it is kept after a restart.
                long now = manager.lastCleanWechatJunkTime = System.currentTimeMillis();
                CommonUtils.putValue(manager.preferences, "key_last_clean_wechat_junk_time", now);
                break;
            }
        }
    }


    public synchronized void addVideoFile(FilePathBean filePathBean) {
        if (videoFiles != null) {
            videoFiles.add(filePathBean);
            cacheMap.put(filePathBean.filePath, filePathBean);
        }
    }

    /**
     * Each value is handled on its own: null beans are skipped and any exception is swallowed, so
     * one failed file does not stop the rest.
     */
    public final void deleteFiles(Map<String, FilePathBean> map) {
        for (Map.Entry<String, FilePathBean> next : map.entrySet()) {
            FilePathBean fileBean = next.getValue();
            if (fileBean == null) {
                continue;
            }
            try {
                File file = new File(fileBean.filePath);
                if (file.exists()) {
                    try {
                        file.getCanonicalFile().delete();
                        if (file.exists()) {
                            LitePalApplication.getContext().deleteFile(file.getName());
                        }
                    } catch (IOException e) {
                    }
                }
            } catch (Exception e1) {
            }
        }
    }


    public void stopClean() {
        // Cleared first so that a walk still running stops before its next file even if disposing
        // takes effect later.
        running = false;
        if (downloadScan != null) {
            downloadScan.dispose();
        }

        if (cacheScan != null) {
            cacheScan.dispose();
        }
        if (pictureScan != null) {
            pictureScan.dispose();
        }
        if (microMsgScan != null) {
            microMsgScan.dispose();
        }
        if (callback != null) {
            // Callback runs on whichever thread called stopClean.
            callback.onStopped();
        }
    }


    /**
     * Depth-first walk; listFiles returns null for unreadable or missing folders, which ends that
     * branch. The first matching branch decides a file's category, and all checks are
     * case-sensitive substring tests on the whole path. A file is classified for every category
     * whose list is non-null, whatever type the scan was started for.
     */
    public final void scanDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (!running) {
                return;
            }

            if (file.isDirectory()) {
                scanDirectory(file);
            } else {

                String path = file.getAbsolutePath();
                // For example ".../com.tencent.mm/cache/a.jpg" lands here as cache and never
                // reaches the image branch below.
                if (path.contains("com.tencent.mm") && path.contains("cache")) {
                    if (path.contains("snst_") || path.contains("snstblur_src_")) {
                    }
                    if (path.contains("sight_")) {
                    }
                    if (cacheList != null) {
                        classifyFile(1, file);
                    }
                } else if ((path.contains("com.tencent.mm") || path.contains("WeiXin"))
                        && (path.contains("emoji") || path.contains("image") || path.contains("imgcache"))) {
                    junkPaths.add(path);
                    if (cacheList != null) {
                        classifyFile(1, file);
                    }
                } else if (path.contains("Pictures") || path.contains("Weixin")) {
                    if (path.contains(".jpg") || path.contains(".png")) {
                        if (videoFiles != null) {
                            classifyFile(3, file);
                        }

                    } else if (path.contains(".mp4")) {
                        if (documentFiles != null) {
                            classifyFile(2, file);
                        }
                    }
                } else if (path.contains("com.tencent.mm") && path.contains("MicroMsg")) {
                    if (path.contains(".mp4")) {
                        if (documentFiles != null) {
                            classifyFile(2, file);
                        }
                    }

                    if (path.contains("Download")) {
                        if (downloadFiles != null) {
                            classifyFile(4, file);
                        }
                    }
                    if (path.contains("video")) {
                        if (path.contains(".jpg") || path.contains(".png")) {
                            if (videoFiles != null) {
                                classifyFile(3, file);
                            }

                        }
                    }
                } else if (path.contains("Download/WeiXin")) {
                    // Only files that match none of the branches above, so none is counted twice.
                    if (downloadFiles != null) {

                        classifyFile(4, file);
                    }
                }
            }
        }
    }

    /**
     * Date key uses pattern "yyyy/M" in the default time zone, so a file last modified in March
     * 2024 gets "2024/3"; groupByDate sections files by this key.
     */
    public final void classifyFile(int type, File file) {
        FilePathBean filePathBean = new FilePathBean();
        long time = file.lastModified();
        Date date = new Date(time);
        String lastDate = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/M");
            format.setTimeZone(TimeZone.getDefault());
            lastDate = format.format(date);
        } catch (Exception e) {
        }
        filePathBean.date = lastDate;
        filePathBean.fileName = file.getName();
        filePathBean.fileSize = file.length();
        filePathBean.filePath = file.getAbsolutePath();
        filePathBean.lastModified = file.lastModified();
        filePathBean.type = type;

        // Beans go to the singleton, not to this instance. Type 1 adds to cacheList, 2 to
        // documentFiles, 3 to videoFiles and 4 to downloadFiles; the lengths add to
        // cacheTotalSize, videoTotalSize, documentTotalSize and downloadTotalSize in that order.
        switch (type) {
            case 1:
                WechatJunkCleaner.getInstance().addCacheFile(filePathBean);
                cacheTotalSize += file.length();
                break;
            case 2:
                WechatJunkCleaner.getInstance().addDocumentFile(filePathBean);
                videoTotalSize += file.length();
                break;
            case 3:
                WechatJunkCleaner.getInstance().addVideoFile(filePathBean);
                documentTotalSize += file.length();
                break;
            case 4:
                WechatJunkCleaner.getInstance().addDownloadFile(filePathBean);
                downloadTotalSize += file.length();
                break;
        }

        try {
            EventBus.getInstance().post(new FilePathHolder(filePathBean));
            // Every file costs a 30 ms pause after its event is posted, so 1,000 files add at
            // least 30 s to a scan; an interrupt ends the pause early and is ignored.
            Thread.sleep(30);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Path is appended to the storage root as text, so it needs a leading separator: "/tencent"
     * gives ".../0/tencent". The returned observer is the Disposable that stopClean disposes.
     */
    public Disposable scheduleScan(String path, final int type) {
        // 指定扫描目录
        Single single = Single.create((SingleOnSubscribe<Object>) emitter -> {
            final WechatJunkCleaner media = WechatJunkCleaner.getInstance();
            if (media != null) {
                media.scanDirectory(new File(Environment.getExternalStorageDirectory() + path));
                // After a 500 ms pause, only the list for the given type is grouped; types outside
                // 1–4 skip grouping, and any failure while grouping, such as a null list, is
                // swallowed.
                switch (type) {
                    case 1:
                        try {
                            Thread.sleep(500);
                            media.groupByDate(media, media.cacheList, type);
                        } catch (Exception e) {
                        }
                        break;
                    case 2:
                        try {
                            Thread.sleep(500);
                            media.groupByDate(media, media.documentFiles, type);
                        } catch (Exception e) {
                        }
                        break;
                    case 3:
                        try {
                            Thread.sleep(500);
                            media.groupByDate(media, media.videoFiles, type);
                        } catch (Exception e) {
                        }
                        break;
                    case 4:
                        try {
                            Thread.sleep(500);
                            media.groupByDate(media, media.downloadFiles, type);
                        } catch (Exception e) {
                        }
                        break;
                }

            }
            // Emitted type goes to an empty consumer and is discarded; an error thrown by the scan
            // reaches Functions.ON_ERROR_MISSING, which passes it to RxJavaPlugins.onError.
            emitter.onSuccess(type);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Consumer onSuccess = Functions.emptyConsumer();
        Consumer onError = Functions.ON_ERROR_MISSING;
        ObjectHelper.requireNonNull(onSuccess, "onSuccess is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        return observer;
    }

    /**
     * Beans with an empty date are dropped. Each month in order gives a title bean whose
     * childTotalSize is the sum of its files' sizes, followed by those files. For beans 2024/9
     * (100 B), 2024/10 (50 B) and 2024/10 (30 B) the result is: title 2024/10 (80), two beans,
     * title 2024/9 (100), one bean.
     */
    public void groupByDate(WechatJunkCleaner scan, List<FilePathBean> fileBeans, int type) {
        // Sections run newest month first; the month is padded only to compare, so "2024/10"
        // comes before "2024/9".
        Map<String, List<FilePathBean>> simpleMap = new TreeMap<>(
                Comparator.comparing((String date) -> date.replaceFirst("/(\\d)$", "/0$1")).reversed());
        int count = 0;
        for (int i = 0; i < fileBeans.size(); i++) {

            if (!TextUtils.isEmpty(fileBeans.get(i).date)) {
                // Each bean's title is set to its month, and the bean is added to the list for
                // that month key.
                List<FilePathBean> fileBeans1 = simpleMap.get(fileBeans.get(i).date);
                if (fileBeans1 == null) {
                    fileBeans1 = new ArrayList<>();
                }
                FilePathBean filePathBean = fileBeans.get(i);
                filePathBean.title = filePathBean.date;
                fileBeans1.add(filePathBean);
                simpleMap.put(fileBeans.get(i).date, fileBeans1);
            }

        }
        // 列表添加title
        List<FilePathBean> filePathBeans = new ArrayList<>();
        String keyTmp = "";

        String k = "";

        // TreeMap keys are distinct, so only the first entry goes through the count == 0 block and
        // the keyTmp match; each later entry takes the else branch, which adds its own title.
        for (Map.Entry<String, List<FilePathBean>> next : simpleMap.entrySet()) {
            k = next.getKey();
            if (count == 0) {
                keyTmp = next.getKey();
                FilePathBean filePathBean = new FilePathBean();
                filePathBean.title = next.getKey();
                filePathBean.date = next.getKey();
                filePathBean.isTitle = true;

                long childSize = 0;
                for (FilePathBean itemPathBean : next.getValue()) {
                    childSize += itemPathBean.fileSize;
                }
                filePathBean.childTotalSize = childSize;
                filePathBeans.add(filePathBean);
                count++;
            }
            if (keyTmp.equals(next.getKey())) {
                filePathBeans.addAll(next.getValue());
            } else {
                keyTmp = next.getKey();
                FilePathBean filePathBean = new FilePathBean();
                filePathBean.title = next.getKey();
                filePathBean.date = next.getKey();
                filePathBean.isTitle = true;
                long childSize = 0;
                for (FilePathBean itemPathBean : next.getValue()) {
                    childSize += itemPathBean.fileSize;
                }
                filePathBean.childTotalSize = childSize;
                filePathBeans.add(filePathBean);
                filePathBeans.addAll(next.getValue());
            }

            // The category list is swapped for the grouped list and the month key is appended:
            // type 1 to cachePaths, 2 to downloadPaths, 3 to videoPaths, 4 to documentPaths. With
            // no dated beans the loop never runs, so the list keeps its flat contents.
            switch (type) {
                case 1:
                    scan.cacheList = filePathBeans;
                    scan.cachePaths.add(k);
                    break;
                case 2:

                    scan.documentFiles = filePathBeans;
                    scan.downloadPaths.add(k);
                    break;
                case 3:
                    scan.videoFiles = filePathBeans;
                    scan.videoPaths.add(k);

                    break;
                case 4:
                    scan.downloadFiles = filePathBeans;

                    scan.documentPaths.add(k);
                    break;
            }
        }
    }

    /**
     * Receives type 1 beans; the list and cacheFiles map are updated together under the lock, and
     * a null cacheList skips both.
     */
    public synchronized void addCacheFile(FilePathBean filePathBean) {
        if (cacheList != null) {
            cacheList.add(filePathBean);
            cacheFiles.put(filePathBean.filePath, filePathBean);
        }
    }

    /**
     * Notified at the end of stopClean, after all the scans have been disposed.
     */
    public interface Callback {
        void onStopped();
    }
}
