/*
 * Home screen fragment that shows WiFi status, a horizontal list of functions, a speed-boost tip
 * with two Lottie hand animations, and native and interstitial ads. State comes in through
 * onEvent, both from the shared EventBus, where onCreateView registers this fragment and onDestroy
 * removes it, and from direct calls made during view setup. An RSSI broadcast receiver updates the
 * signal icon and republishes WiFi info on the bus. refreshWifiBoost decides whether the boost
 * button pulses, and highlightBoostItem decides which hand is shown and where. Most lifecycle and
 * event methods dereference wifiManager, which is assigned only in onCreateView, so they rely on
 * that having run first.
 */
package com.pritatix.mobile.screen.main.home;

import base.core.feature.ad.NativeAdManager;
import base.core.feature.ad.InterstitialAdManager;
import base.core.feature.ad.AdEventListener;
import app.junk.holder.JunkScanHolder;
import app.junk.holder.WifiEnabledHolder;
import app.junk.holder.OpenWifiTabHolder;
import app.junk.holder.ScanResultListHolder;
import app.junk.holder.AppInfoHolder;
import app.junk.holder.WifiConnectionHolder;
import app.junk.holder.HomeTabSelectedHolder;
import app.junk.holder.WifiInfoHolder;
import app.common.core.event.bus.EventBus;
import app.common.core.event.bus.EventObserver;
import app.core.module.sdk.SdkInitializer;
import cleaner.core.base.utils.SettingsStore;
import app.common.core.log.LogUtils;
import app.analytics.UmengAnalytics;
import base.core.feature.junk.JunkScanner;
import app.base.common.wifi.core.BaseWiFiManager;
import base.utils.view.size.DimenUtils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pritatix.mobile.R;
import com.pritatix.mobile.adapter.FunctionAdapter;
import com.pritatix.mobile.lock.utils.SystemBarHelper;
import com.pritatix.mobile.screen.BaseFragment;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.wifi.wifilibrary.WiFiManager;

import java.util.List;
import java.util.Objects;

import org.litepal.LitePalApplication;

/**
 * Acts as the click listener for its own FunctionAdapter and as an EventBus observer; both links
 * are made in onCreateView.
 */
public class FragmentHome extends BaseFragment implements FunctionAdapter.OnFunctionClickListener, EventObserver {
    @BindView(R.id.rcv_home_horizontal)
    public RecyclerView rcvHorizontal;
    @BindView(R.id.bt_boost)
    public Button bt_boost;
    /**
     * Pulsing scale animation for the boost button, rebuilt on each refreshWifiBoost pass that
     * finds the boost period over; onDestroy cancels it.
     */
    public ScaleAnimation scaleAnimation;
    @BindView(R.id.img_signal)
    public ImageView img_signal;
    @BindView(R.id.ll_detection_wifi)
    public LottieAnimationView ll_detection_wifi;
    @BindView(R.id.lott_wifi_right)
    public LottieAnimationView lott_wifi_right;
    @BindView(R.id.fill_wifi)
    public LottieAnimationView fill_wifi;
    @BindView(R.id.tips_context)
    public TextView tips_context;
    @BindView(R.id.bt_wifi_switch)
    public Button bt_wifi_switch;
    @BindView(R.id.fill)
    public LottieAnimationView fill;
    @BindView(R.id.tips_layout)
    public RelativeLayout tips_layout;
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    /**
     * Receiver registered on the host activity in onCreateView and unregistered in onDestroy or
     * before a recreated view registers a new one.
     */
    public WifiSignalReceiver wifiReceiver;
    public FunctionAdapter functionAdapter;

    /**
     * Nothing in this class sets this to true; onResume reads it and clears it.
     */
    public boolean showInterstitialOnResume = false;
    public InterstitialAdManager interstitialAd;
    public NativeAdManager nativeAd;
    @BindView(R.id.lay_wifi_switch)
    public LinearLayout lay_wifi_switch;
    @BindView(R.id.wifi_name)
    public TextView wifiName;
    @BindView(R.id.wifi_state)
    public TextView wifiState;
    @BindView(R.id.wifi_signal_state)
    public TextView wifiSignalState;
    /**
     * Library WiFi wrapper obtained with the application context; it is null until onCreateView
     * runs.
     */
    public WiFiManager wifiManager;
    /**
     * Asks the host, through the bus, to switch to the WiFi tab instead of navigating directly.
     */
    public View.OnClickListener wifiDetailClickListener = v -> {
        EventBus.getInstance().post(new OpenWifiTabHolder());
    };
    /**
     * 跳转到对应功能界面
     */
    public View.OnClickListener boostClickListener = v -> {
        // The pulse is stopped and the button removed before navigating, so it does not keep
        // animating while another screen is shown.
        bt_boost.clearAnimation();
        bt_boost.setVisibility(View.GONE);
        forwardFunction(Config.FUNCTION.WIFI_SPEED);
    };

    /**
     * Rebuilds and reloads the native ad 500 ms later, but only while the host reports the home
     * tab as shown; the cast means the host must be MainActivity.
     */
    public void reloadNativeAd() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && mainActivity.showHomeTab) {
            // The Handler is created on the calling thread, so when onResume calls this the
            // Runnable runs on the main looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // loadNativeAd builds a manager only when nativeAd is null, so this just
                    // ensures one exists before loadAd.
                    loadNativeAd();
                    if (nativeAd != null) {
                        nativeAd.loadAd();
                    }
                }
            }, 500);
        }
    }

    /**
     * Picks the first function in Config.FUNCTION_PRIORITY that SettingsStore reports as long
     * unused and points a hand animation at it: fill_wifi for WiFi speed, or fill over a list item
     * for the others.
     */
    public void highlightBoostItem() {
        if (rcvHorizontal == null) return;
        // Item positions are read from laid-out child views, so nothing happens before the list
        // has children; callers post or delay this call for that reason.
        if (rcvHorizontal.getChildCount() <= 0) {
            return;
        }
        // Holds a function id until the switch below turns it into a list position; -1 means no
        // candidate was found.
        int boostLocation = -1;
        // Priority order matters: only the first long-unused entry is taken because of the break.
        for (int i = 0; i < Config.FUNCTION_PRIORITY.length; i++) {
            if (SettingsStore.isFunctionLongUnused(Config.FUNCTION_PRIORITY[i])) {
                // For WiFi speed the list highlight is cleared and only the hand near the boost
                // button plays.
                if (Config.FUNCTION_PRIORITY[i].id == Config.FUNCTION.WIFI_SPEED.id) {
                    fill_wifi.setVisibility(View.VISIBLE);
                    fill_wifi.playAnimation();
                    functionAdapter.highlightPosition = -1;
                    functionAdapter.notifyDataSetChanged();
                    fill.setVisibility(View.INVISIBLE);
                    fill.cancelAnimation();
                    boostLocation = Config.FUNCTION_PRIORITY[i].id;
                } else {
                    // For any other function the WiFi hand is hidden; the list hand is handled
                    // further down.
                    boostLocation = Config.FUNCTION_PRIORITY[i].id;
                    fill_wifi.setVisibility(View.INVISIBLE);
                    fill_wifi.cancelAnimation();
                }
                break;
            }
        }
        // No function is long unused, so both hands stop and no list item stays highlighted.
        if (boostLocation < 0) {
            fill.cancelAnimation();
            fill.setVisibility(View.INVISIBLE);
            fill_wifi.setVisibility(View.INVISIBLE);
            fill_wifi.cancelAnimation();
            functionAdapter.highlightPosition = -1;
            functionAdapter.notifyDataSetChanged();
            return;
        }
        // The WiFi-speed case was fully handled inside the loop, so only other functions reach the
        // list positioning.
        if (boostLocation != Config.FUNCTION.WIFI_SPEED.id) {
            fill.setVisibility(View.VISIBLE);
            boostLocation = Config.getFunctionById(boostLocation).id;

            // Map the function id to its position in the horizontal list
            switch (boostLocation) {
                case 16:
                    boostLocation = 0;
                    break;
                case 5:
                    boostLocation = 3;
                    break;
                case 3:
                    boostLocation = 2;
                    break;
                case 1:
                    boostLocation = 1;
                    break;
                default:
                    boostLocation = -1;
                    break;
            }
            // The adapter reads highlightPosition while binding rows, so the refresh marks the
            // chosen item.
            functionAdapter.highlightPosition = boostLocation;
            functionAdapter.notifyDataSetChanged();
            if (boostLocation == -1) {
                fill.cancelAnimation();
                fill.setVisibility(View.INVISIBLE);
                return;
            }
            final int reLocation = boostLocation;
            // getChildAt indexes visible children, so this matches adapter positions only while
            // the first items are on screen.
            TextView titleTv = rcvHorizontal.getChildAt(boostLocation).findViewById(R.id.tv_title);
            Rect boostRect = new Rect();
            int[] location = new int[2];
            titleTv.getLocationOnScreen(location);
            // The hand rectangle starts one title width to the right of the title's left edge. For
            // example, a title at x = 300 that is 120 wide gives left 420 and right 540, and these
            // become the left and right margins below.
            boostRect.left = location[0] + titleTv.getWidth();
            boostRect.top = location[1];
            boostRect.right = boostRect.left + titleTv.getWidth();
            boostRect.bottom = boostRect.top + titleTv.getHeight();
            // Playback starts at once, while the margin change is posted and applied afterwards on
            // the view's message queue.
            fill.playAnimation();
            fill.post(() -> {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fill.getLayoutParams();
                // Positions 0 and 1 use a fixed top margin of 100; the other positions derive the
                // top margin from the list's own rows.
                if (reLocation == 0 || reLocation == 1) {
                    params.setMargins(boostRect.left, 100, boostRect.right, 0);
                } else {
                    {
                        // Top offset is the vertical gap between the title of the first child and
                        // the description of the third child, plus 30. For example, tops of 900
                        // and 1000 give a top margin of 130.
                        TextView titleTv2 = rcvHorizontal.getChildAt(0).findViewById(R.id.tv_title);
                        Rect boostRect2 = new Rect();
                        int[] location2 = new int[2];
                        titleTv2.getLocationOnScreen(location2);
                        boostRect2.top = location2[1];
                        TextView titleTv3 = rcvHorizontal.getChildAt(2).findViewById(R.id.tv_description);
                        Rect boostRec3 = new Rect();
                        int[] location3 = new int[2];
                        titleTv3.getLocationOnScreen(location3);
                        boostRec3.top = location3[1];
                        params.setMargins(boostRect.left, (boostRec3.top - boostRect2.top) + 30, boostRect.right, 0);
                    }
                }
                fill.setLayoutParams(params);
            });
        }
    }

    /**
     * Creates the home native ad manager once; later calls do nothing while nativeAd is set, or
     * when the container or context is missing.
     */
    public final void loadNativeAd() {
        if (nativeAd == null && nativeAdContainer != null && getContext() != null) {
            // Ad width is computed by DimenUtils from the screen width in pixels, passed with
            // 10.0f and 2.
            int prefetchWidth = DimenUtils.calculateAdWidth(10.0f, 2, getContext().getResources().getDisplayMetrics().widthPixels);
            Context context = getContext();
            RelativeLayout cont = nativeAdContainer;
            // The ad SDK is initialised before any manager is built; loadInterstitialAd makes the
            // same call.
            SdkInitializer.init();
            AdEventListener adEventListener = new AdEventListener() {
                @Override
                public void onAdError() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdSkip() {

                }

                @Override
                public void onAdReward() {

                }

                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as it loads, reading the nativeAd field at callback
                    // time, which by then holds the manager built below.
                    nativeAd.showAd();
                }

                @Override
                public void onAdShow() {

                    // Each impression is reported as three analytics events: the home-native one
                    // and two totals shared with the interstitial.
                    UmengAnalytics.onEvent("native_home_impress", null);
                    UmengAnalytics.onEvent("ad_show_total", null);
                    UmengAnalytics.onEvent("ad_show_not_baidu", null);
                }

                @Override
                public void onAdClick() {
                    UmengAnalytics.onEvent("native_home_click", null);
                }
            };
            // Only building the manager happens here; loading is started separately by
            // reloadNativeAd.
            nativeAd = new NativeAdManager(context, cont, "NATIVE_HOME_AD_SLOT_ID", prefetchWidth, adEventListener);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching, and ButterKnife fills every @BindView field from
        // it, so the views must be bound before they are touched below.
        View layout = inflater.inflate(R.layout.fragment_home_new, container, false);
        ButterKnife.bind(this, layout);
        EventBus eventBus = EventBus.getInstance();
        // The contains check stops a recreated view from adding this fragment twice, which would
        // deliver every event twice.
        if (!eventBus.observers.contains(this)) {
            eventBus.observers.add(this);
        }
        loadNativeAd();
        loadInterstitialAd();
        // Both hands use the same Lottie file and image folder; they differ only in where they are
        // placed.
        fill.setImageAssetsFolder("fill/");
        fill.setAnimation("jz_hand.json");//json文件名
        fill_wifi.setImageAssetsFolder("fill/");
        fill_wifi.setAnimation("jz_hand.json");//json文件名
        ll_detection_wifi.playAnimation();
        lott_wifi_right.playAnimation();
        // Posted so the boost button and fill_wifi have screen positions before the offset is
        // measured.
        tips_layout.post(() -> {

            Rect fillRect = new Rect();
            int[] location = new int[2];
            bt_boost.getLocationOnScreen(location);
            fillRect.top = location[1];
            fillRect.left = location[0];
            Rect fillRectWifi = new Rect();
            int[] locationWifi = new int[2];
            fill_wifi.getLocationOnScreen(locationWifi);
            fillRectWifi.top = locationWifi[1];
            fillRectWifi.left = locationWifi[0];
            RelativeLayout.LayoutParams bp = (RelativeLayout.LayoutParams) bt_boost.getLayoutParams();
            RelativeLayout.LayoutParams tp = (RelativeLayout.LayoutParams) fill_wifi.getLayoutParams();
            // Moves fill_wifi by the screen distance to the boost button plus half the button's
            // layout width minus 30, and 30 lower. For example, button at (200, 800), hand at (40,
            // 600) and width 160 give margins left 210 and top 230.
            tp.setMargins(fillRect.left - fillRectWifi.left + (bp.width / 2) - 30,
                    fillRect.top - fillRectWifi.top + 30, 0, 0);
            fill_wifi.setLayoutParams(tp);
        });

        // Tapping the whole tip area does the same as the boost button: it stops the pulse and
        // opens WiFi speed.
        tips_layout.setOnClickListener(boostClickListener);
        lott_wifi_right.setOnClickListener(wifiDetailClickListener);
        // Enables WiFi through the platform WifiManager held by BaseWiFiManager; the lambda's
        // local name shadows the wifiManager field.
        bt_wifi_switch.setOnClickListener(v -> {
            if (!wifiManager.isWifiEnabled() && !wifiManager.isWifiEnabled()) {
                WifiManager wifiManager = BaseWiFiManager.systemWifiManager;
                if (wifiManager != null) {
                    wifiManager.setWifiEnabled(true);
                }
            }
        });
        // Uses the fixed home function list in horizontal display mode; highlightBoostItem maps
        // function ids onto this list's positions.
        functionAdapter = new FunctionAdapter(Config.HOME_FUNCTIONS, Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL);
        rcvHorizontal.setAdapter(functionAdapter);
        // Deferred until the list has laid out children, which highlightBoostItem needs.
        rcvHorizontal.post(() -> {
            highlightBoostItem();
        });
        // From here on wifiManager is set; onPause, onResume and onEvent depend on it.
        wifiManager = WiFiManager.getInstance(LitePalApplication.getContext());
        // Initial state is applied without fade-in, since isRefresh is false.
        updateWifiState(wifiManager.isWifiEnabled(), false);
        // Feeds the current WiFi state through onEvent as if it came from the bus, so the screen
        // starts out matching the radio: an SSID when connected, otherwise only the enabled flag.
        onEvent(wifiManager.isWifiConnected() ? new WifiConnectionHolder(wifiManager.getConnectionInfo().getSSID(), true) : new WifiEnabledHolder(wifiManager.isWifiEnabled()));
        // A recreated view registers a new receiver, so the previous one is unregistered first.
        if (wifiReceiver != null) {
            Objects.requireNonNull(getActivity()).unregisterReceiver(wifiReceiver);
        }
        this.wifiReceiver = new WifiSignalReceiver();
        IntentFilter filter = new IntentFilter();
        // Only RSSI changes are received here; connection and scan updates reach this fragment as
        // bus events.
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        Objects.requireNonNull(getActivity()).registerReceiver(wifiReceiver, filter);
        // Set after the adapter is built, so clicks on list items reach onFunctionClick.
        functionAdapter.onFunctionClickListener = this;
        return layout;
    }

    /**
     * Releases what the fragment owns: the bus registration, both ads, the receiver and every
     * running animation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().observers.remove(this);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            // The interstitial's config callback is unregistered from the mediation SDK before the
            // underlying ad object is destroyed.
            TTMediationAdSdk.unregisterConfigCallback(interstitialAd.configCallback);
            TTInterstitialAd ttInterstitialAd = interstitialAd.ttInterstitialAd;
            if (ttInterstitialAd != null) {
                ttInterstitialAd.destroy();
            }
        }
        if (wifiReceiver != null && getActivity() != null) {
            Objects.requireNonNull(getActivity()).unregisterReceiver(wifiReceiver);
        }
        if (fill_wifi != null) {
            fill_wifi.cancelAnimation();
        }
        if (fill != null) {
            fill.cancelAnimation();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        if (bt_boost != null) {
            bt_boost.clearAnimation();
        }
        if (ll_detection_wifi != null) {
            ll_detection_wifi.clearAnimation();
        }
        if (lott_wifi_right != null) {

            lott_wifi_right.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pauses the native ad and refreshes the boost tip so it matches the stored boost state.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (nativeAd != null) {
            nativeAd.pause();
        }
        refreshWifiBoost();
    }

    /**
     * Starts a junk scan only when the junk store reports junk and JunkScanner does not report the
     * scan as unneeded; then it resumes ads, runs the pending interstitial and refreshes the boost
     * views.
     */
    @Override
    public void onResume() {
        super.onResume();
        {
            if (!JunkScanner.getInstance().junkStore.hasJunk()) {
                LogUtils.d("CleanJunk", "no junk");
            } else if (JunkScanner.getInstance().isScanNotNeeded()) {
                LogUtils.d("CleanJunk", "no need scan");
            } else {
                LogUtils.d("CleanJunk", "start scan");
                JunkScanner.getInstance().startScan();
            }


        }

        // nativeAd is built in onCreateView, so this relies on that call having created it.
        nativeAd.resume();
        reloadNativeAd();
        // A one-shot flag: the interstitial is shown on the next resume, then
        // the flag is cleared whether or not an ad exists.
        if (showInterstitialOnResume) {
            if (interstitialAd != null) {
                interstitialAd.showAd();
            }
            showInterstitialOnResume = false;
        }
        refreshWifiBoost();
        // The highlight waits one second so the list and tip have laid out after the resume.
        new Handler().postDelayed(this::highlightBoostItem, 1000);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarHelper.setStatusBarDarkMode(getActivity());
    }

    /**
     * Creates the home interstitial manager once per fragment, using the activity; it is shown
     * only through the resume flag.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd == null && getActivity() != null) {
            FragmentActivity activity = getActivity();
            SdkInitializer.init();
            AdEventListener adEventListener = new AdEventListener() {
                @Override
                public void onAdError() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdSkip() {

                }

                @Override
                public void onAdReward() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdShow() {

                    UmengAnalytics.onEvent("intertial_home_impress", null);
                    UmengAnalytics.onEvent("ad_show_not_baidu", null);
                    UmengAnalytics.onEvent("ad_show_total", null);
                }

                @Override
                public void onAdClick() {
                    UmengAnalytics.onEvent("intertial_home_click", null);
                }
            };
            // Only impressions and clicks are reported; the other callbacks are empty.
            interstitialAd = new InterstitialAdManager(activity, "INTERSTITIAL_HOME_AD_SLOT_ID", adEventListener);
        }
    }

    /**
     * Wifi状态转换
     */
    public final void updateWifiState(boolean enabled, boolean isRefresh) {
        // Switches between the enable-WiFi prompt when the radio is off and the boost tip with the
        // WiFi animations when it is on; isRefresh adds a 1000 ms fade-in.
        if (!enabled) {
            lay_wifi_switch.setVisibility(View.VISIBLE);
            if (isRefresh)
                YoYo.with(Techniques.FadeIn)
                        .duration(1000)
                        .playOn(lay_wifi_switch);
            // With WiFi off, the tip and the detail button are hidden and their animations
            // stopped.
            tips_layout.setVisibility(View.INVISIBLE);
            lott_wifi_right.setVisibility(View.INVISIBLE);
            ll_detection_wifi.cancelAnimation();
            lott_wifi_right.cancelAnimation();
        } else {
            lay_wifi_switch.setVisibility(View.INVISIBLE);
            tips_layout.setVisibility(View.VISIBLE);
            lott_wifi_right.setVisibility(View.VISIBLE);
            lott_wifi_right.playAnimation();
            ll_detection_wifi.playAnimation();
            if (isRefresh) {
                YoYo.with(Techniques.FadeIn)
                        .duration(1000)
                        .playOn(tips_layout);
                YoYo.with(Techniques.FadeIn)
                        .duration(1000)
                        .playOn(lott_wifi_right);

            }
        }
    }

    /**
     * Opens the clicked function and reports the click.
     */
    @Override
    public void onFunctionClick(Config.FUNCTION function) {
        forwardFunction(function);
        // Reports by enum ordinal: 0, 1, 2, 4 and 12 each send their own event, and any other
        // function is opened but not reported.
        switch (function.ordinal()) {
            case 2:
                UmengAnalytics.onEvent("click_boost_home", null);
                break;
            case 1:
                UmengAnalytics.onEvent("click_cool_home", null);
                //降温
                break;
            case 0:
                UmengAnalytics.onEvent("click_clean_home", null);
                //清理
                break;
            case 4:
                UmengAnalytics.onEvent("click_battery_home", null);
                //省电
                break;
            case 12:
                UmengAnalytics.onEvent("click_wifi_home", null);
                //网络提速
                break;
        }

    }

    /**
     * Applies bus events to the views; holder types not listed here are ignored.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onEvent(Object obj) {
        // A detached fragment has no context, and getString below would throw, so events are
        // dropped until it is attached.
        if (getContext() == null) {
            return;
        }
        if (obj instanceof AppInfoHolder) {
            return;
        }
        // Junk scan results only change how list items are drawn, so the adapter is redrawn.
        if (obj instanceof JunkScanHolder) {
            if (functionAdapter != null) {
                this.functionAdapter.notifyDataSetChanged();
            }

        } else if (obj instanceof HomeTabSelectedHolder) {
            // When the home tab is selected again, the boost tip is brought back in line with the
            // stored state.
            refreshWifiBoost();
        } else if (obj instanceof WifiConnectionHolder) {

            // connected means the SSID is the connected network's. SSIDs containing
            // "unknown" are ignored in both branches.
            WifiConnectionHolder holder = (WifiConnectionHolder) obj;
            // SSID text from the platform may be quoted, so the quotes are stripped before
            // display.
            String text = holder.ssid;
            if (holder.connected) {
                if (!text.contains("unknown")) {
                    wifiName.setText(text.replace("\"", ""));
                    wifiState.setText(getString(R.string.tv_wifi_is_connected));
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // Shows the signal as a percent, as the WiFi tab does. For example, -55 dBm
                    // is shown as "99%".
                    wifiSignalState.setText("" + WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100) + "%");
                    // After a connection the boost tip is refreshed, and the highlight is redone a
                    // second later, once the texts have changed.
                    refreshWifiBoost();
                    new Handler().postDelayed(this::highlightBoostItem, 1000);

                    // calculateSignalLevel with 4 levels returns 0 to 3, so only cases 0 to 3 of
                    // setSignalIcon are used here.
                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
                    setSignalIcon(level, img_signal);


                }
            } else {
                if (!text.contains("unknown")) {
                    wifiName.setText(getString(R.string.tv_wifi_is_open));
                    wifiState.setText(getString(R.string.tv_wifi_not_connected));
                    wifiSignalState.setText("0");
                    tips_layout.setOnClickListener(boostClickListener);
                }
            }
        } else if (obj instanceof WifiEnabledHolder) {
            // Enabled-only events come from initial setup with no connection and from radio
            // toggles; both apply the state with a fade-in.
            WifiEnabledHolder holder = (WifiEnabledHolder) obj;
            boolean enabled = holder.enabled;
            updateWifiState(enabled, true);
            if (!enabled) {
                // Any drawables beside the signal text are cleared while WiFi is off.
                wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                wifiState.setText(getString(R.string.tv_wifi_not_connected));
                wifiName.setText(getString(R.string.tv_wifi_did_not_open));
                wifiSignalState.setText("0");
            } else {
                wifiSignalState.setText("0");
                wifiName.setText(getString(R.string.tv_wifi_is_open));

            }
        } else if (obj instanceof ScanResultListHolder) {
            ScanResultListHolder holder = (ScanResultListHolder) obj;
            List<ScanResult> scanResults = holder.scanResults;
            // Scan results are acted on only while WiFi is enabled and the list is present;
            // refreshWifiBoost runs in every case.
            if (wifiManager.isWifiEnabled() && scanResults != null) {
                if (!wifiManager.isWifiConnected()) {
                    // When disconnected, the tip shows the number of networks found in the scan,
                    // and the boost button is hidden.
                    tips_context.setText("免费连接附近WiFi" + scanResults.size() + "个");
                    bt_boost.clearAnimation();
                    bt_boost.setVisibility(View.GONE);
                } else {
                    tips_layout.setOnClickListener(boostClickListener);
                }
            }
            refreshWifiBoost();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void refreshWifiBoost() {
        // Runs only when WiFi is off or connected; when it is on but not connected, the
        // scan-result tip set in onEvent is kept.
        if (!wifiManager.isWifiEnabled() || wifiManager.isWifiConnected()) {
            try {
                // If the WiFi speed reuse period is over, the button pulses and shows the
                // library's upSpeedPercent; otherwise it shows the percentage stored in
                // preferences, which is 0 if none was stored.
                if (SettingsStore.isFunctionReusePeriodOver(Config.FUNCTION.WIFI_SPEED)) {
                    // The animation is reloaded from R.anim.scale each time and set to repeat
                    // forever, so it pulses until clearAnimation is called.
                    scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.scale);
                    scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
                    bt_boost.clearAnimation();
                    bt_boost.startAnimation(scaleAnimation);
                    // upSpeedPercent is read from the library WiFi manager singleton, which is the
                    // same instance as the wifiManager field.
                    int upSpeedNumber = WiFiManager.getInstance(LitePalApplication.getContext()).upSpeedPercent;
                    tips_context.setText("当前WiFi可加速" + upSpeedNumber + "%");
                    bt_boost.clearAnimation();
                    bt_boost.startAnimation(scaleAnimation);
                    bt_boost.setVisibility(View.VISIBLE);
                    // The highlight is delayed by one second so the button is visible and laid out
                    // before highlightBoostItem runs.
                    new Handler().postDelayed(this::highlightBoostItem, 1000);

                } else {
                    int oldUpSpeedNumber = SettingsStore.prefs.getInt("Old_Up_Speed_Number", 0);
                    tips_context.setText("已为你加速" + oldUpSpeedNumber + "%");
                    bt_boost.clearAnimation();
                    bt_boost.setVisibility(View.GONE);
                    // Outside the boost period the WiFi hand is stopped and hidden together with
                    // the button.
                    fill_wifi.cancelAnimation();
                    fill_wifi.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Maps a signal level to one of the icon_wifi_xh images: 0 to 3 select xh0 to xh3, and any
     * other value selects xh4.
     */
    public final void setSignalIcon(int level, ImageView imageView) {
        int id = R.mipmap.icon_wifi_xh3;
        switch (level) {
            case 3:
                id = R.mipmap.icon_wifi_xh3;
                imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(id));
                break;
            case 2:
                id = R.mipmap.icon_wifi_xh2;
                break;
            case 1:
                id = R.mipmap.icon_wifi_xh1;
                break;
            case 0:
                id = R.mipmap.icon_wifi_xh0;
                break;
            default:
                id = R.mipmap.icon_wifi_xh4;
                break;


        }
        imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(id));
    }

    /**
     * Inner class, so it can reach the fragment's img_signal and setSignalIcon directly.
     */
    public class WifiSignalReceiver extends BroadcastReceiver {
        public Context context;

        public WifiSignalReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the last context it received; nothing in this class reads it afterwards.
            this.context = context;
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A null BSSID means no access point is associated, so the icon is left unchanged.
            if (wifiInfo.getBSSID() != null) {
                int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
                setSignalIcon(level, img_signal);
            }

            // The WiFi info is posted on every RSSI change, even when the icon is not updated.
            EventBus.getInstance().post(new WifiInfoHolder(wifiInfo));
        }
    }


}
