/*
 * Shows the results of a Wi-Fi speed test: download speed, upload speed and ping read from the
 * WifiController singleton, a tip whose percentage is picked from the download speed, a result
 * dialog, and a native ad loaded into a container view. All of this happens in onCreate once the
 * views are bound, and onDestroy only releases the bindings.
 */
package com.pritatix.mobile.vallanor;

import base.core.feature.ad.NativeAdManager;
import app.common.core.event.bus.EventBus;
import app.junk.holder.ShowHomeInterstitialHolder;
import app.vallanor.callback.SurveySpeedSuccessAdListener;
import net.melnovio.WifiController;
import app.core.module.sdk.SdkInitializer;
import app.common.util.helpers.CommonUtils;
import base.utils.view.size.DimenUtils;

import android.content.Context;
import android.content.Intent;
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

import org.litepal.LitePalApplication;

public class SurveySpeedSuccessActivty extends BaseActivity {
    public Unbinder unbinder;
    /**
     * Created in onCreate with this activity, the ad container, a width in pixels and a listener
     * that also receives this activity.
     */
    public NativeAdManager adLoader;

    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_downloadSpeed)
    public TextView tv_downloadSpeed;
    @BindView(R.id.tv_uploadSpeed)
    public TextView tv_uploadSpeed;
    @BindView(R.id.tv_ping)
    public TextView tv_ping;
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    /**
     * Starts the screen with no extras; every value shown comes from WifiController, not from the
     * intent.
     */
    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, SurveySpeedSuccessActivty.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same event that NetworkCheckActivity posts on back press.
        EventBus.getInstance().post(new ShowHomeInterstitialHolder());
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_success);
        unbinder = ButterKnife.bind(this);
        imBack.setVisibility(View.VISIBLE);
        tv_toolbar.setText(getString(R.string.wifi_speed_title));
        // Each reading is turned into text with nothing added, so the labels show the raw
        // controller numbers.
        tv_downloadSpeed.setText(CommonUtils.create("").append(WifiController.getInstance().getDownloadSpeed()).toString());
        tv_uploadSpeed.setText(CommonUtils.create("").append(WifiController.getInstance().getUploadSpeed()).toString());
        tv_ping.setText(CommonUtils.create("").append(WifiController.getInstance().getPing()).toString());
        // Tiers by download speed: 1000 and up gives "99%", 500–999 gives "95%", 200–499 gives
        // "90%", 100–199 gives "90%", and anything lower, negatives included, gives "85%". For
        // example, 650 shows "95%".
        long downloadSpeed = WifiController.getInstance().getDownloadSpeed();
        if(downloadSpeed >= 1000L){
            tv_tips.setText(getString(R.string.wifi_survey_tips, "99%"));
        }else if(downloadSpeed >=500L && downloadSpeed < 1000L){
            tv_tips.setText(getString(R.string.wifi_survey_tips,  "95%"));
        }else if(downloadSpeed >= 200L && downloadSpeed < 500L){
            tv_tips.setText(getString(R.string.wifi_survey_tips, "90%"));
        }else if(downloadSpeed >= 100L && downloadSpeed < 200L){
            tv_tips.setText(getString(R.string.wifi_survey_tips, "90%"));
        }else{
            tv_tips.setText(getString(R.string.wifi_survey_tips, "85%"));
        }
        // Shown through the support fragment manager with the class name as tag, keyed by the
        // speed-test function constant.
        ResultDialog.newInstance(Config.FUNCTION.NET_SURVERY_SPEED).show(getSupportFragmentManager(), ResultDialog.class.getName());

        int adMarginDp = 16;
        int screenWidth = LitePalApplication.getContext().getResources().getDisplayMetrics().widthPixels;
        // Width in pixels from adMarginDp (16), 2 and a screen width taken from the application
        // context rather than this activity.
        int px = DimenUtils.calculateAdWidth(adMarginDp, 2, screenWidth);
        SdkInitializer.init();
        // 直接使用Activity进行加载
        adLoader = new NativeAdManager(this, nativeAdContainer,
                "946316361", px,new SurveySpeedSuccessAdListener(this));
        // Loading starts at once; results go to the listener passed above.
        adLoader.loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

    }

}
