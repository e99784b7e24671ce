/*
 * Starts a junk scan and its animations in onCreate, then waits on the EventBus. The first
 * JunkScanHolder event that arrives after the scanner reports SCAN_FINISHED builds the adapter
 * over the scanner's groups and shows the total size, the list and the clean button, or a no-junk
 * message. clickClean asks the scanner to delete the checked files, loads a full-screen video ad
 * and drives CleanJunkDoneView's countdown and done animation. The scanner is a shared singleton,
 * so its state and store outlive this screen.
 */
package com.pritatix.mobile.screen.junkfile;

import app.common.core.event.bus.EventBus;
import app.common.core.event.bus.EventObserver;
import app.core.module.sdk.SdkInitializer;
import app.module.core.ad.FullVideoAdLoader;
import app.junk.listeners.JunkFileAdListener;
import app.junk.holder.JunkScanHolder;
import app.junk.listeners.JunkFileStopListener;
import app.settings.MemoryUtil;
import base.core.feature.junk.JunkScanner;
import cleaner.core.base.anim.CleanJunkDoneListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;
import com.pritatix.mobile.cleanjunk.CleanJunkState;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.junkfile.adapter.JunkFileAdapter;
import com.pritatix.mobile.widget.AnimatedExpandableListView;
import com.pritatix.mobile.widget.CleanJunkDoneView;
import com.pritatix.mobile.widget.RotateLoading;

/** 垃圾清理: scans junk, lists it by group and deletes the checked files. */
public class JunkFileActivity extends BaseActivity implements EventObserver {

    @BindView(R.id.recyclerView) public AnimatedExpandableListView mListView;
    @BindView(R.id.tvTotalCache) public TextView mTvTotalCache;
    @BindView(R.id.tvType) public TextView mTvType;
    @BindView(R.id.tvNoJunk) public TextView mTvNoJunk;
    @BindView(R.id.btnCleanUp) public Button mBtnCleanUp;
    @BindView(R.id.viewLoading) public View mViewLoading;
    @BindView(R.id.rotateloadingApks) public RotateLoading mRotateloadingApks;
    @BindView(R.id.rotateloadingCache) public RotateLoading mRotateloadingCache;
    @BindView(R.id.rotateloadingDownload) public RotateLoading mRotateloadingDownloadFiles;
    @BindView(R.id.tv_toolbar) public TextView tvToolbar;
    @BindView(R.id.im_back_toolbar) public ImageView imBack;
    @BindView(R.id.cleanJunkDoneView) public CleanJunkDoneView mCleanJunkDoneView;
    @BindView(R.id.ll_anmation_scanjunk) public LottieAnimationView ll_anmation_scanjunk;
    @BindView(R.id.icon_anmation_end) public ImageView icon_anmation_end;

    public Unbinder unbinder;
    public JunkFileAdapter adapter;
    public boolean adShowing;
    public boolean isStopped;
    public boolean isBackground;
    public Dialog blockingDialog;

    public static void start(Context context, String from, boolean enterOutside, boolean autoClean) {
        Intent intent = new Intent(context, JunkFileActivity.class);
        intent.putExtra("data_enter_outside", enterOutside);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_file);
        // The unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this);
        tvToolbar.setText(R.string.junk_files);
        // Registered before the scan starts so a finish event is not missed; removed in onDestroy.
        EventBus.getInstance().observers.add(this);

        ll_anmation_scanjunk.setAnimation("junk_scan.json");
        ll_anmation_scanjunk.playAnimation();
        // One loading spinner per junk group: apks, cache and downloads.
        mRotateloadingApks.scaleIn();
        mRotateloadingCache.scaleIn();
        mRotateloadingDownloadFiles.scaleIn();
        JunkScanner.getInstance().startScan();
    }

    @Override
    public void onEvent(Object event) {
        // The adapter check makes this run only once. Later events, including those after a clean,
        // are ignored even when no junk was found, because the adapter is set before the no-junk
        // return.
        if (event instanceof JunkScanHolder && adapter == null && JunkScanner.getInstance().state == CleanJunkState.SCAN_FINISHED) {
            JunkScanner.JunkStore store = JunkScanner.getInstance().junkStore;
            ll_anmation_scanjunk.cancelAnimation();
            ll_anmation_scanjunk.setVisibility(View.INVISIBLE);
            icon_anmation_end.setVisibility(View.VISIBLE);
            mViewLoading.setVisibility(View.GONE);
            // Writes the total junk size as a number and a unit into the two text views.
            MemoryUtil.setSizeText(store.getSize(), mTvTotalCache, mTvType);
            adapter = new JunkFileAdapter(store.groups);
            // With no junk, the list and the clean button stay hidden and only the message shows.
            if (!store.hasJunk()) {
                mTvNoJunk.setVisibility(View.VISIBLE);
                return;
            }
            mListView.setAdapter(adapter);
            mListView.setVisibility(View.VISIBLE);
            mBtnCleanUp.setVisibility(View.VISIBLE);
        }
    }

    public void clickClean() {
        // Hiding the button first keeps a second tap from starting another clean.
        mBtnCleanUp.setVisibility(View.GONE);
        SdkInitializer.init();
        FullVideoAdLoader.getInstance().load(this, "YOUR_AD_PLACEMENT_ID", getResources().getDisplayMetrics().widthPixels, new JunkFileAdListener(this));
        // The scanner deletes the checked files and returns the size freed, which feeds the
        // countdown below.
        long size = JunkScanner.getInstance().clean();
        // Redraws the list so it reflects the cleaned store.
        adapter.notifyDataSetChanged();
        mCleanJunkDoneView.setVisibility(View.VISIBLE);
        mCleanJunkDoneView.remainingSize = size;
        // Splits the freed size into one step per tick, using integer division. For example, a
        // totalDuration of 2000 with a tickDelay of 100 gives 20 ticks, so 40,000,000 freed counts
        // down by 2,000,000 per tick.
        mCleanJunkDoneView.tickStep = size / (mCleanJunkDoneView.totalDuration / mCleanJunkDoneView.tickDelay);
        MemoryUtil.setSizeText(size, mCleanJunkDoneView.tvJunkSize, mCleanJunkDoneView.tyType);
        // Starts the countdown 100 ms later through the view's handler.
        mCleanJunkDoneView.updateHandler.sendEmptyMessageDelayed(0, 100L);
        mCleanJunkDoneView.llAnimationDone.setAnimation("clean_junk.json");
        // The done-animation listener is given a JunkFileStopListener of this activity along with
        // the done view.
        mCleanJunkDoneView.llAnimationDone.addAnimatorListener(new CleanJunkDoneListener(mCleanJunkDoneView, new JunkFileStopListener(this)));
        mCleanJunkDoneView.llAnimationDone.playAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here means no later bus event reaches this destroyed screen; the unbind
        // that follows releases the bound views.
        EventBus.getInstance().observers.remove(this);
        unbinder.unbind();
    }
}
