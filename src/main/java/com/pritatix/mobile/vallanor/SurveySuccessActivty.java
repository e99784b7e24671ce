/*
 * Shows the network-safety inspection result screen. It opens a ResultDialog for the network
 * detection function, fills in the connected Wi-Fi name, and loads a native ad into its container.
 * Views come from ButterKnife binding and are released again in onDestroy. Leaving by back posts a
 * ShowHomeInterstitialHolder event.
 */
package com.pritatix.mobile.vallanor;

import app.core.module.sdk.SdkInitializer;
import base.utils.view.size.DimenUtils;
import base.core.feature.ad.NativeAdManager;
import app.junk.holder.ShowHomeInterstitialHolder;
import app.common.core.event.bus.EventBus;
import app.vallanor.callback.SurveySuccessAdListener;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.result.ResultDialog;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.wifi.wifilibrary.WiFiManager;

import org.litepal.LitePalApplication;

/**
 * 扫描完成
 */
public class SurveySuccessActivty extends BaseActivity {

    /**
     * Set in onCreate and held until onDestroy, where it is unbound once and then cleared.
     */
    public Unbinder unbinder;
    @BindView(R.id.im_back_toolbar) public ImageView imBack;
    @BindView(R.id.tv_netname) public TextView tv_netname;
    @BindView(R.id.tv_toolbar) public TextView tv_toolbar;
    @BindView(R.id.native_ad_container) public RelativeLayout nativeAdContainer;

    public NativeAdManager nativeAdLoader;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SurveySuccessActivty.class));
    }

    /**
     * ShowHomeInterstitialHolder is posted on the EventBus only when leaving by back, and only after the
     * default back handling has run.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        EventBus.getInstance().post(new ShowHomeInterstitialHolder());
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_complete);
        // Binding must come after setContentView, since the bound views are looked up in that
        // layout.
        unbinder = ButterKnife.bind(this);
        imBack.setVisibility(View.VISIBLE);
        tv_toolbar.setText(getString(R.string.net_safety_inspections));
        ResultDialog.newInstance(Config.FUNCTION.NET_DETECTION)
            .show(getSupportFragmentManager(), ResultDialog.class.getName());

        String ssid;
        WifiInfo mWifiInfo = WiFiManager.getInstance(LitePalApplication.getContext())
            .getConnectionInfo();
        if (mWifiInfo != null && WiFiManager.getInstance(LitePalApplication.getContext()).isWifiConnected()) {
            // Android returns a UTF-8 SSID wrapped in double quotes; removing them turns "Home" in
            // quotes into Home. With no Wi-Fi connection the name view keeps its layout text.
            ssid = mWifiInfo.getSSID().replace("\"", "");
            tv_netname.setText(ssid);
        }

        int adWidth = DimenUtils.calculateAdWidth(16, 2,
            LitePalApplication.getContext().getResources().getDisplayMetrics().widthPixels);
        // The SDK is initialized before the ad manager is built and asked to load.
        SdkInitializer.init();
        nativeAdLoader =
            new NativeAdManager(this, nativeAdContainer, "YOUR_AD_SLOT_ID",
                adWidth, new SurveySuccessAdListener(this));
        nativeAdLoader.loadAd();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a second onDestroy skip unbind, which throws once the
        // bindings are cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
