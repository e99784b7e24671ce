/*
 * Scans a chat app's storage folders, lists five junk categories with their sizes, and calls
 * cleanByType for each category the user checks. onCreate fills the list with zero-size rows and
 * checks whether the com.tencent.mm package is installed. If it is, onCreate resets the shared
 * WechatJunkCleaner singleton, schedules four folder scans and stops them after ten seconds, and
 * the scan callback then swaps in real sizes. The clean button runs cleanup on an io thread while
 * a count-up animation plays. Bus events update per-row sizes and the running scanned total, and
 * the scanning flag blocks back navigation during a scan or cleanup.
 */
package com.pritatix.mobile.screen.wechatclean;

import cleaner.core.base.utils.SettingsStore;
import app.settings.MemoryUtil;
import app.module.core.ad.FullVideoAdLoader;
import app.core.module.sdk.SdkInitializer;
import base.utils.view.size.DimenUtils;
import app.analytics.UmengAnalytics;
import app.ads.core.wechat.WeChatJunkScanStopObserver;
import app.clean.wechat.WechatJunkCleaner;
import cleaner.core.base.anim.WeChatCleanJunkDoneListener;
import app.common.core.event.bus.EventObserver;
import app.common.core.event.bus.EventBus;
import app.junk.holder.ShowHomeInterstitialHolder;
import app.junk.holder.ReloadHomeAdHolder;
import app.junk.holder.IntLongHolder;
import app.junk.holder.FilePathHolder;
import app.junk.holder.WeChatScanShownHolder;
import app.common.util.helpers.CommonUtils;
import app.base.common.utils.toast.ToastUtils;
import app.clean.wechat.prefs.CleanTimeManager;
import app.common.core.log.LogUtils;
import app.rx.RxHelper;
import reactive.core.transform.ResultMapper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pritatix.mobile.R;
import com.pritatix.mobile.cleanwxjunk.bean.FilePathBean;
import com.pritatix.mobile.dialog.DialogNoInstallWeChat;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.wechatclean.adapter.WeChatJunkTypeListAdapter;
import com.pritatix.mobile.screen.wechatclean.bean.WeChatJunkTypeBean;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.widget.WeChatCleanJunkDoneView;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.litepal.LitePalApplication;

/**
 * 清理微信的页面
 */
public class WeChatJunkScanActivity extends BaseActivity implements EventObserver {

    /**
     * Read from the launch intent in onCreate. When it is true, onBackPressed returns without
     * calling super, so back never closes this screen.
     */
    public boolean enteredOutside;

    /**
     * 启动 activity
     * @param curActivity 当前的 activity
     * @param entry 从哪个功能点进入的
     * @param isEnteredOutside 是否从外部进入
     */
    public static void start(Activity curActivity, Config.FUNCTION entry, boolean isEnteredOutside) {

        // Only the unlocked state opens this screen; otherwise the reward video page opens
        // instead, and neither extra is passed.
        if (SettingsStore.isWechatUnlocked()) {
            Intent intent = new Intent(curActivity, WeChatJunkScanActivity.class);
            // The entry point is stored under this key, but onCreate reads only the outside flag.
            intent.putExtra("data open boost screen", entry);
            intent.putExtra("data_enter_outside", isEnteredOutside);
            curActivity.startActivity(intent);
        } else {
            // 未解锁的需要激励视频解锁
            curActivity.startActivity(new Intent(curActivity, RewardVideoPage.class));
        }

    }

    /**
     * Hidden when tapped, and made visible again one second after the scan callback fills the
     * list, so it does not appear before sizes are known.
     */
    @BindView(R.id.tv_boost) public Button tv_boost;

    @BindView(R.id.ll_anmation_scan) public LottieAnimationView ll_anmation_scan;

    @BindView(R.id.im_back_toolbar) public ImageView imBack;
    @BindView(R.id.tv_toolbar) public TextView tvToolbar;
    @BindView(R.id.tvTotalCache) public TextView tvTotalCache;
    @BindView(R.id.rcv_app) public RecyclerView rcv_app;
    @BindView(R.id.selectJunkSize) public TextView selectJunkSize;
    @BindView(R.id.junkImg) public ImageView junkImg;

    @BindView(R.id.cleanJunkDoneView) public WeChatCleanJunkDoneView cleanJunkDoneView;

    // 通过 ButterKnife 绑定后需要再解绑
    public Unbinder unbinder;

    public WeChatJunkTypeListAdapter junkTypeAdapter;

    // 微信扫描工具类
    public WechatJunkCleaner wechatCleaner;

    public DialogNoInstallWeChat noWeChatDialog;

    /**
     * Set to true only when the download row is tapped, then passed as the second argument of
     * cleanByType for that row; nothing in this screen resets it.
     */
    public boolean downloadSelected = false;

    /**
     * Sum of the five category totals from the scan, shown in tvTotalCache; it replaces the
     * running scannedFileSize text once the scan callback runs.
     */
    public long totalJunkSize = 0;
    // 扫描过程中累计的文件大小
    public long scannedFileSize = 0;

    // 是否正在扫描或清理中
    public boolean scanning = false;

    /**
     * 获取当前选中的垃圾文件总大小
     */
    public long getCheckedSize(){

        // 防止 activity 已经销毁
        if (rcv_app == null) {
            return 0;
        }

        // Only row views currently attached to the RecyclerView are visited, so the sum covers
        // on-screen rows; each row's byte size is kept as the tag of its size label.
        long checkedSize = 0;
        for(int i = 0; i < rcv_app.getChildCount(); i++){
            View child = rcv_app.getChildAt(i);
            CheckBox ckItem = child.findViewById(R.id.ckItem);
            TextView tvSize = child.findViewById(R.id.tvSize);
            if (ckItem.isChecked()) {
                // The tag is read as a Long, matching what onEvent writes with setTag(h.size); two
                // checked rows tagged 3,000,000 and 500,000 give 3,500,000.
                checkedSize += (Long)tvSize.getTag();
            }
        }

        return checkedSize;

    }

    @Override
    public void onBackPressed() {

        // Back is swallowed while a scan or cleanup runs.
        if (scanning) {
            return;
        }

        // Entering from outside also swallows back, and in that case the home events below are not
        // posted.
        if (enteredOutside) {
            return;
        }
        super.onBackPressed();

        // 设置对应的页面传递
        EventBus.getInstance().post(new ReloadHomeAdHolder());
        EventBus.getInstance().post(new ShowHomeInterstitialHolder());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_jun_scan);

        unbinder = ButterKnife.bind(this);

        // 获取基本的启动信息
        Intent intent = getIntent();
        // A missing extra defaults to false, which is treated as a normal in-app launch.
        enteredOutside = intent.getBooleanExtra("data_enter_outside", false);

        // 注册事件监听
        EventBus eventBus = EventBus.getInstance();
        // The contains check keeps this instance from being added twice, so each event reaches
        // onEvent once; onDestroy removes it again.
        if (!eventBus.observers.contains(this)) {
            eventBus.observers.add(this);
        }

        // Image assets referenced by the scan animation are looked up in this folder.
        ll_anmation_scan.setImageAssetsFolder("wechat_scan/images");
        ll_anmation_scan.setAnimation("wechat_scan/wechat_scan.json");

        imBack.setVisibility(View.VISIBLE);
        tvToolbar.setText(R.string.wechat_clean);

        junkTypeAdapter = new WeChatJunkTypeListAdapter();
        // Mode 1 is used for the initial zero-size rows; the scan callback switches it to 2 when
        // it installs the scanned rows.
        junkTypeAdapter.mode = 1;
        ArrayList<WeChatJunkTypeBean> datas = new ArrayList<>();
        datas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_junk, 0, R.mipmap.icon_rubbish));
        datas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_ache, 0, R.mipmap.icon_ache));
        datas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_chat, 0, R.mipmap.icon_chat));
        datas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_video, 0, R.mipmap.icon_video));
        datas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_download, 0, R.mipmap.icon_download));
        // The adapter's own list is cleared and refilled rather than replaced with a new one.
        if (junkTypeAdapter.junkTypes != null) {
            junkTypeAdapter.junkTypes.clear();
        }
        // These five rows use size 0 and the pre-scan mode 1. The scan listener replaces them in
        // the same order, and onEvent relies on that order to pick child indexes.
        junkTypeAdapter.junkTypes.addAll(datas);
        junkTypeAdapter.notifyDataSetChanged();
        rcv_app.setAdapter(junkTypeAdapter);

        // 点击事件
        tv_boost.setOnClickListener(view -> {
            // 加载广告
            int adWidth = DimenUtils.calculateAdWidth(30.0F, 2, getResources().getDisplayMetrics().widthPixels);
            // The SDK is initialised right before the full-screen video ad loads; the ad width is
            // computed by DimenUtils from the screen width in pixels.
            SdkInitializer.init();
            FullVideoAdLoader.getInstance().load(WeChatJunkScanActivity.this, "YOUR_AD_PLACEMENT_ID", adWidth);
            // Hiding the button keeps a second tap from starting another cleanup.
            tv_boost.setVisibility(View.INVISIBLE);

            // 后台清理
            Single.create((SingleOnSubscribe<Object>) emitter -> {
                // Set on the io thread, so back presses are ignored while rows are being cleaned.
                scanning = true;
                if (rcv_app != null) {
                    // Pairs child view i with junkTypes entry i to learn which category each
                    // attached row stands for.
                    for(int i = 0; i < rcv_app.getChildCount(); i++){
                        View child = rcv_app.getChildAt(i);
                        CheckBox ckItem = child.findViewById(R.id.ckItem);
                        // A child without a checkbox ends the whole walk here, and the onSuccess
                        // call below is not reached.
                        if (ckItem == null) {
                            // 如果 CheckBox 找不到了就没有继续查找的必要了
                            return;
                        }
                        // 防止对象已经被销毁
                        if (null != junkTypeAdapter) {
                            // The row is identified by its title string resource, so the title,
                            // not the position, decides which cleanByType code is used.
                            int title = junkTypeAdapter.junkTypes.get(i).title;
                            if(ckItem.isChecked()){
                                // Each title maps to a fixed type code: junk 5, cache 1, chat 3,
                                // video 2, download 4. Codes 1 to 4 are the same ones used by
                                // onEvent and by the list screens opened on row taps.
                                switch (title) {
                                    case R.string.wechat_clean_list_title_junk:
                                        WechatJunkCleaner.getInstance().cleanByType(5, false);
                                        break;
                                    case R.string.wechat_clean_list_title_ache:
                                        WechatJunkCleaner.getInstance().cleanByType(1, false);
                                        break;
                                    case R.string.wechat_clean_list_title_chat:
                                        WechatJunkCleaner.getInstance().cleanByType(3, false);
                                        break;
                                    case R.string.wechat_clean_list_title_video:
                                        WechatJunkCleaner.getInstance().cleanByType(2, false);
                                        break;
                                    case R.string.wechat_clean_list_title_download:
                                        // Only the download row passes downloadSelected; every
                                        // other category passes false.
                                        WechatJunkCleaner.getInstance().cleanByType(4, downloadSelected);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }

                // The emitted value is not used: the subscriber below takes an empty consumer
                // after the ResultMapper transformer from RxHelper.
                emitter.onSuccess(0);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxHelper.transformer(new ResultMapper<>()))
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);

            // 显示清理完成的动画
            long junkSize = getCheckedSize();
            // The observer built here is handed to the done-animation listener below, together
            // with the done view.
            WeChatJunkScanStopObserver doneCallback = new WeChatJunkScanStopObserver(WeChatJunkScanActivity.this);
            // The done view is shown right after subscribing, so it plays alongside the background
            // cleanup rather than after it finishes.
            cleanJunkDoneView.setVisibility(View.VISIBLE);
            cleanJunkDoneView.remainingSize = junkSize;
            // totalDuration / tickDelay must not be 0, or this division throws. The count-up then
            // advances by junkSize divided by that many ticks.
            cleanJunkDoneView.tickStep = junkSize / (cleanJunkDoneView.totalDuration / cleanJunkDoneView.tickDelay);
            MemoryUtil.setSizeText(junkSize, cleanJunkDoneView.tvJunkSize, cleanJunkDoneView.tyType);
            // Starts the done view's updateHandler after 100 ms, using the remainingSize and
            // tickStep just assigned.
            cleanJunkDoneView.updateHandler.sendEmptyMessageDelayed(0, 100L);
            cleanJunkDoneView.llAnimationDone.setImageAssetsFolder("cleanwechat/");
            cleanJunkDoneView.llAnimationDone.setAnimation("wechat.json");
            cleanJunkDoneView.llAnimationDone.setVisibility(View.VISIBLE);
            cleanJunkDoneView.llAnimationDone.playAnimation();
            // The listener is attached after playAnimation and receives both the done view and the
            // stop observer.
            cleanJunkDoneView.llAnimationDone.addAnimatorListener(new WeChatCleanJunkDoneListener(cleanJunkDoneView, doneCallback));

            // 上报
            UmengAnalytics.onEvent("wechat_function_clean", null);

        });

        // Row taps read the row's bean from the view's tag; rows without a tag are ignored.
        junkTypeAdapter.itemClickListener = view -> {

            WeChatJunkTypeBean data = (WeChatJunkTypeBean) view.getTag();
            if (data == null) {
                return;
            }
            // The row's current checked state is passed as the third argument to whichever list
            // screen is opened; the junk row only shows a toast.
            CheckBox ckItem = view.findViewById(R.id.ckItem);
            switch (data.title) {
                case R.string.wechat_clean_list_title_junk:
                    ToastUtils.show(getString(R.string.wechat_clean_start_tips_junk));
                    break;
                case R.string.wechat_clean_list_title_ache:
                    WeChatJunkListActivity.start(WeChatJunkScanActivity.this, 1, ckItem.isChecked());
                    break;
                case R.string.wechat_clean_list_title_chat:
                    WeChatJunkListActivity.start(WeChatJunkScanActivity.this, 3, ckItem.isChecked());
                    break;
                case R.string.wechat_clean_list_title_video:
                    WeChatJunkListActivity.start(WeChatJunkScanActivity.this, 2, ckItem.isChecked());
                    break;
                case R.string.wechat_clean_list_title_download:
                    // Set before the download file list opens, so a later clean passes true for
                    // the download row whatever is chosen there.
                    downloadSelected = true;
                    WeChatDownFileListActivity.start(WeChatJunkScanActivity.this, 4, ckItem.isChecked());
                    break;
                default:
                    break;
            }
        };

        // Fires on each checkbox change and rebuilds the selected-size label from getCheckedSize,
        // the same text the scan callback and onEvent write.
        junkTypeAdapter.checkedChangeListener = (item, checked) -> // 当有复选框被选中变化时刷新一下总大小
                selectJunkSize.setText(CommonUtils.create("已选中").append(MemoryUtil.formatSize(getCheckedSize())).append("垃圾").toString());

        // The returned instance is not kept here; the field is assigned only in the installed
        // branch below.
        WechatJunkCleaner.getInstance();

        // 检测是否安装微信
        boolean isInstallWechat = false;
        try {
            // Lists all installed packages and looks for an exact package-name match; any
            // exception leaves isInstallWechat false, so the not-installed dialog is shown.
            List<PackageInfo> pinfo = LitePalApplication.getContext().getPackageManager().getInstalledPackages(0);
            if (null != pinfo) {
                for(int i = 0; i < pinfo.size(); i++){
                    if(pinfo.get(i).packageName.equals("com.tencent.mm")){
                        isInstallWechat = true;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        if (isInstallWechat) {

            // Stored in a field so the scan callback can read the totals through it; the local
            // cleaner below refers to the same instance.
            wechatCleaner = WechatJunkCleaner.getInstance();

            // 开始扫描
            scanning = true;

            ll_anmation_scan.playAnimation();

            WechatJunkCleaner cleaner = wechatCleaner;
            // Installed as cleaner.callback below. It reads the category totals on the calling
            // thread, then moves all view work onto the UI thread.
            WechatJunkCleaner.Callback scanListener = () -> {

                // Cleared before any other check, so back presses work again once the callback
                // runs, even if the list is not refreshed.
                scanning = false;

                // 防止已经销毁
                if (wechatCleaner == null) {
                    return;
                }

                // The same five titles and icons in the same order as the placeholder rows, now
                // carrying the cleaner's per-category totals.
                ArrayList<WeChatJunkTypeBean> scannedDatas = new ArrayList<>();
                scannedDatas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_junk, wechatCleaner.unusedSize, R.mipmap.icon_rubbish));
                scannedDatas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_ache, wechatCleaner.cacheTotalSize, R.mipmap.icon_ache));
                scannedDatas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_chat, wechatCleaner.documentTotalSize, R.mipmap.icon_chat));
                scannedDatas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_video, wechatCleaner.videoTotalSize, R.mipmap.icon_video));
                scannedDatas.add(new WeChatJunkTypeBean(R.string.wechat_clean_list_title_download, wechatCleaner.downloadTotalSize, R.mipmap.icon_download));

                // This total covers all five categories whether checked or not; the done view
                // later counts up to the checked rows only.
                totalJunkSize = wechatCleaner.unusedSize + wechatCleaner.cacheTotalSize + wechatCleaner.documentTotalSize + wechatCleaner.videoTotalSize + wechatCleaner.downloadTotalSize;

                // The null checks inside cover views that onDestroy has unbound, since
                // ButterKnife's unbind sets the bound fields to null.
                runOnUiThread(() -> {
                    if(null!=tvTotalCache)
                        tvTotalCache.setText(MemoryUtil.formatSize(totalJunkSize));

                    if(null!=rcv_app) {
                        YoYo.with(Techniques.FadeInUp)
                                .duration(1000)
                                .playOn(rcv_app);
                        // Posted, so it runs after the rest of this block, including the adapter
                        // refill below; getCheckedSize then reads the refilled rows.
                        rcv_app.post(() -> {
                            if (selectJunkSize != null) {
                                selectJunkSize.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn)
                                        .duration(1000)
                                        .playOn(selectJunkSize);
                                selectJunkSize.setText(CommonUtils.create("已选中").append(MemoryUtil.formatSize(getCheckedSize())).append("垃圾").toString());
                            }
                        });
                    }

                    // 这里在加载后才显示 button
                    new Handler().postDelayed(() -> {
                        // Uses the same one-second delay as the list fade-in, so the button
                        // appears as that animation ends.
                        if(null!=tv_boost) {
                            tv_boost.setVisibility(View.VISIBLE);
                        }
                    },1000);

                    if(null != junkTypeAdapter) {
                        // Switches the adapter to mode 2 before the scanned rows replace the
                        // placeholders.
                        junkTypeAdapter.mode = 2;
                        if (junkTypeAdapter.junkTypes != null) {
                            junkTypeAdapter.junkTypes.clear();
                        }
                        junkTypeAdapter.junkTypes.addAll(scannedDatas);
                        junkTypeAdapter.notifyDataSetChanged();
                    }

                    if (null != ll_anmation_scan) {
                        // Stops the scan animation and shows the junk image in its place.
                        ll_anmation_scan.cancelAnimation();
                        ll_anmation_scan.setVisibility(View.INVISIBLE);
                        junkImg.setVisibility(View.VISIBLE);
                    }
                });
            };
            // The callback and every total and list on the shared cleaner are reset before any
            // scan is scheduled, so an earlier visit's results are not added to this one;
            // unusedSize is set separately below.
            cleaner.running = true;
            cleaner.callback = scanListener;
            cleaner.cacheTotalSize = 0L;
            cleaner.videoTotalSize = 0L;
            cleaner.documentTotalSize = 0L;
            cleaner.downloadTotalSize = 0L;
            cleaner.cacheList = CommonUtils.createList();
            cleaner.documentFiles = CommonUtils.createList();
            cleaner.videoFiles = CommonUtils.createList();
            cleaner.downloadFiles = CommonUtils.createList();
            cleaner.junkPaths = CommonUtils.createList();
            cleaner.cachePaths = CommonUtils.createList();
            cleaner.downloadPaths = CommonUtils.createList();
            cleaner.videoPaths = CommonUtils.createList();
            cleaner.documentPaths = CommonUtils.createList();
            cleaner.cacheFiles = new HashMap<>();
            cleaner.mediaFiles = new HashMap<>();
            cleaner.cacheMap = new HashMap<>();
            cleaner.mediaMap = new HashMap<>();

            // 根据距上次清理的时间估算无用垃圾的大小
            CleanTimeManager recorder = CleanTimeManager.getInstance();
            // The estimate applies only when more than cleanInterval ms have passed since the last
            // recorded junk clean; otherwise junkSize stays at 1000.
            boolean overInterval = System.currentTimeMillis() - recorder.lastCleanWechatJunkTime > recorder.cleanInterval;
            long junkSize = 1000L;
            if (overInterval) {
                // Elapsed time is capped at 3,600,000 ms, integer-divided by 1000, doubled,
                // multiplied by a random value from 79 to 88, square-rooted, rounded and
                // multiplied by 1,000,000. At the cap with 79: 3600*2*79 = 568,800, the square
                // root is about 754.2, and the result is 754,000,000.
                long elapsed = System.currentTimeMillis() - CleanTimeManager.getInstance().lastCleanWechatJunkTime;
                junkSize = Math.round(Math.sqrt((elapsed > 3600000L ? 3600000L : elapsed) / 1000L * 2L
                        * (new Random().nextInt(10) + 1 + 78))) * 1000000L;
                LogUtils.d("CleanJunk", "log size is " + junkSize);
            }
            // Half of the estimate becomes the junk row's size: 754,000,000 gives 377,000,000, and
            // the fallback 1000 gives 500.
            cleaner.unusedSize = junkSize / 2L;
            // The four folder scans use codes 4, 1, 3 and 2, the same codes cleanByType receives
            // for the download, cache, chat and video rows.
            cleaner.downloadScan = cleaner.scheduleScan("/Download/WeiXin/", 4);
            cleaner.cacheScan = cleaner.scheduleScan("/Android/data/com.tencent.mm/cache/", 1);
            cleaner.pictureScan = cleaner.scheduleScan("/Pictures/Weixin/", 3);
            cleaner.microMsgScan = cleaner.scheduleScan("/Android/data/com.tencent.mm/MicroMsg/", 2);
            // 10 秒后结束扫描
            new Handler().postDelayed(() -> cleaner.stopClean(), 10000L);
        } else {
            // 显示安装微信的弹窗
            noWeChatDialog = new DialogNoInstallWeChat();
            // Without the package no scan starts and scanning stays false; cancelling the dialog
            // closes this screen.
            noWeChatDialog.show(getSupportFragmentManager(), DialogNoInstallWeChat.class.getName());
            noWeChatDialog.onCancelListener = v -> WeChatJunkScanActivity.this.finish();
        }

        // 发送事件
        EventBus.getInstance().post(new WeChatScanShownHolder());

        // 上报
        UmengAnalytics.onEvent("wechat_function_show", null);
    }

    @Override public void onDestroy() {

        super.onDestroy();

        // Unbinding sets the bound views to null, which is why callbacks that run later check them
        // before use.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }

        // Removes this observer so events posted after destruction no longer reach onEvent.
        EventBus.getInstance().observers.remove(this);

    }

    @Override public void onEvent(Object event) {
        // Type codes 1 to 4 select child rows 1, 3, 2 and 4, matching the row order set in
        // onCreate; the code also picks which category total is shown when the size is not
        // positive.
        if (event instanceof IntLongHolder) {
            View view = null;
            IntLongHolder h = (IntLongHolder) event;
            long itemSize = 0;
            // Any other code leaves view null, so the method returns below without changes.
            switch (h.type) {
                case 1:
                    itemSize = WechatJunkCleaner.getInstance().cacheTotalSize;
                    view = rcv_app.getChildAt(1);
                    break;
                case 2:
                    itemSize = WechatJunkCleaner.getInstance().videoTotalSize;
                    view = rcv_app.getChildAt(3);
                    break;
                case 3:
                    itemSize = WechatJunkCleaner.getInstance().documentTotalSize;
                    view = rcv_app.getChildAt(2);
                    break;
                case 4:
                    itemSize = WechatJunkCleaner.getInstance().downloadTotalSize;
                    view = rcv_app.getChildAt(4);
                    break;
            }

            // Child views exist only for attached rows, so a row that is not on screen gets no
            // update.
            if (null == view) {
                return;
            }
            CheckBox ckItem = view.findViewById(R.id.ckItem);
            TextView tvSize = view.findViewById(R.id.tvSize);
            // The tag written here is what getCheckedSize later sums. A positive size is a
            // selected size that gets checked; otherwise the full category size is shown and the
            // row is unchecked.
            tvSize.setTag(h.size);
            TextView tvSizeType = view.findViewById(R.id.tvSizeType);
            if (h.size > 0) {
                MemoryUtil.setSizeText(h.size, tvSize, tvSizeType);
                ckItem.setChecked(true);
            } else {
                MemoryUtil.setSizeText(itemSize, tvSize, tvSizeType);
                ckItem.setChecked(false);
            }

            // Rebuilds the selected-size label so it includes the row just changed.
            selectJunkSize.setText(CommonUtils.create("已选中")
                    .append(MemoryUtil.formatSize(getCheckedSize()))
                    .append("垃圾")
                    .toString());

        } else if (event instanceof FilePathHolder) {
            // Each reported file adds its size to the running total, so tvTotalCache counts up
            // during the scan until the scan callback writes totalJunkSize.
            FilePathBean bean = ((FilePathHolder) event).filePath;
            scannedFileSize += bean.fileSize;
            // Posted to the UI thread so the text is set there whatever thread posted the event.
            runOnUiThread(() -> {
                if(null!=tvTotalCache)
                    tvTotalCache.setText(MemoryUtil.formatSize(scannedFileSize));
            });

        }
    }
}
