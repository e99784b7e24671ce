/*
 * Runs a timed network check screen: it starts a full-screen video ad load, plays a Lottie
 * animation, shows the connected Wi-Fi name, then scales out six RotateLoading indicators one by
 * one before opening SurveySuccessActivty and finishing. runLoadingSequence reads the shared
 * loadingIndex, and each successful tick advances it and calls the method again, so the steps form
 * a chain of delayed Rx singles rather than a loop. onCreate must fill the loadings array before
 * the first call, and onDestroy disposes the pending single.
 */
package com.pritatix.mobile.vallanor;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.module.core.ad.FullVideoAdLoader;
import app.common.core.event.bus.EventBus;
import app.junk.holder.LoadHomeInterstitialHolder;
import app.junk.holder.ShowHomeInterstitialHolder;
import app.rx.RxHelper;
import reactive.core.transform.ResultMapper;
import app.core.module.sdk.SdkInitializer;
import base.utils.view.size.DimenUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.widget.RotateLoading;
import com.pritatix.mobile.wifi.wifilibrary.WiFiManager;

import java.util.concurrent.TimeUnit;

import org.litepal.LitePalApplication;

public class NetworkCheckActivity extends BaseActivity {
    @BindView(R.id.loading1)
    public RotateLoading loading1;
    @BindView(R.id.loading2)
    public RotateLoading loading2;
    @BindView(R.id.loading3)
    public RotateLoading loading3;
    @BindView(R.id.loading4)
    public RotateLoading loading4;
    @BindView(R.id.loading5)
    public RotateLoading loading5;
    @BindView(R.id.loading6)
    public RotateLoading loading6;
    @BindView(R.id.wljc)
    public LottieAnimationView wljc;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    @BindView(R.id.wifi_state)
    public TextView wifi_state;
    @BindView(R.id.tpis_open_wifi)
    public TextView tpis_open_wifi;
    /**
     * Step waits in ms. The first step uses DURATION_LONG, steps 1 to 5 use DURATION_SHORT, and
     * the step after the sixth indicator uses DURATION_LAST.
     */
    private static final long DURATION_LONG  = 2000L;
    private static final long DURATION_SHORT = 500L;
    private static final long DURATION_LAST = 900L;
    /**
     * Set in onCreate; onDestroy unbinds once and nulls it so the unbind is not repeated.
     */
    public Unbinder unbinder;
    /**
     * Indicators in scale-out order: entry i is stopped on tick i + 1.
     */
    public RotateLoading[] loadings;
    /**
     * Values 0 to 5 name the next indicator to stop; 6 means all are done and the next tick opens
     * the result screen.
     */
    public int loadingIndex = 0;
    public Disposable inspectionDisposable;
    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, NetworkCheckActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted on every back press, pairing with the load event posted at the end of onCreate.
        EventBus.getInstance().post(new ShowHomeInterstitialHolder());
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networkcheck_survey);
        unbinder = ButterKnife.bind(this);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // The same pixel width is passed to the video ad load below.
        int px = DimenUtils.calculateAdWidth(30, 2, widthPixels);
        FullVideoAdLoader adLoader = FullVideoAdLoader.getInstance();
        SdkInitializer.init();
        adLoader.load(this, "946316360", px);
        imBack.setVisibility(View.VISIBLE);
        // Built after ButterKnife.bind, so each slot holds a bound view.
        loadings = new RotateLoading[]{loading1,loading2,loading3,loading4,loading5,loading6};
        wljc.setImageAssetsFolder("aqjc/images/");
        wljc.setAnimation("aqjc/aqjc.json");
        tv_toolbar.setText(getString(R.string.net_safety_inspections));
        wljc.playAnimation();
        tpis_open_wifi.setText("已连接");
        WifiInfo wifiInfo = WiFiManager.getInstance(LitePalApplication.getContext()).getConnectionInfo();
        // The name is shown only when connection info exists and Wi-Fi is enabled; otherwise the
        // view is hidden.
        if (wifiInfo != null && WiFiManager.getInstance(LitePalApplication.getContext()).isWifiEnabled()) {
            // Android reports the SSID in double quotes, so "\"Home\"" becomes Home.
            wifi_state.setText(wifiInfo.getSSID().replace("\"", ""));
        }else{
            wifi_state.setVisibility(View.GONE);
        }
        loading1.scaleIn();
        loading2.scaleIn();
        loading3.scaleIn();
        loading4.scaleIn();
        loading5.scaleIn();
        loading6.scaleIn();
        runLoadingSequence();
        EventBus.getInstance().post(new LoadHomeInterstitialHolder());
    }

    @SuppressLint("CheckResult")
    public final void runLoadingSequence() {
        long loadingDuration;
        // With six indicators the waits add up to 2000 + 5 × 500 + 900 = 5400 ms from the first
        // call to the result screen.
        if (loadingIndex == 0) {
            loadingDuration = DURATION_LONG;
        } else if (loadingIndex > loadings.length - 1) {
            loadingDuration = DURATION_LAST;
        } else {
            loadingDuration = DURATION_SHORT;
        }

        // Each tick stops the current indicator and schedules the next one;
        // after the last indicator the result screen is opened.
        inspectionDisposable =
                Single.create((SingleOnSubscribe<Object>) emitter -> emitter.onSuccess(0))
                        .subscribeOn(Schedulers.io())
                        .delay(loadingDuration, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxHelper.transformer(new ResultMapper<>()))
                        .subscribe((Consumer<Integer>) integer -> {
                            // The emitted value itself is never read; the tick only drives the
                            // next step.
                            if (loadings == null) return;
                            if (loadingIndex <= loadings.length - 1) {
                                if (loadings[loadingIndex] != null) {
                                    loadings[loadingIndex].scaleOut();
                                }

                                // Advanced before the recursive call, so the next wait is picked
                                // from the new index; index 1 gets DURATION_SHORT.
                                loadingIndex++;
                                runLoadingSequence();
                            } else {
                                // Reached on the tick after the sixth indicator; finish removes
                                // this screen so back does not return here.
                                SurveySuccessActivty.start(NetworkCheckActivity.this);
                                finish();
                            }
                        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Cancelled before unbind, which clears wljc.
        if(wljc!=null){
            wljc.cancelAnimation();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Disposing cancels a step still in its delay, so no indicator is touched and the result
        // screen is not opened after destroy.
        if (inspectionDisposable != null) {
            inspectionDisposable.dispose();
        }
    }
}
