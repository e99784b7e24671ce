/*
 * A Wi-Fi screen that shows the current connection state, lists nearby networks and joins the one
 * the user taps. onCreateView binds the views, registers with the EventBus, prepares WiFiManager
 * and WifiContext, asks for location and Wi-Fi permissions, and then installs the fragment as the
 * static scan, state and connection listener on WiFiManager. Scan results come in through
 * onScanResults, and updateScanResults deduplicates and orders them into the adapter's list. State
 * and connection callbacks refresh the header through refreshWifiState and repost matching events
 * on the EventBus. Tapping a row runs itemClickListener, which enables a saved network, asks for a
 * password or builds an open-network configuration.
 */
package com.pritatix.mobile.screen.main.wifi;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.analytics.UmengAnalytics;
import app.common.core.event.bus.EventBus;
import app.common.core.event.bus.EventObserver;
import app.junk.holder.WifiEnabledHolder;
import app.junk.holder.ScanResultListHolder;
import app.junk.holder.WifiConnectionHolder;
import app.junk.holder.WifiInfoHolder;
import app.base.common.utils.toast.ToastUtils;
import app.base.common.wifi.core.BaseWiFiManager;
import app.base.common.wifi.core.WifiContext;
import wifi.scan.ScanResultListener;
import wifi.scan.WifiConnectionListener;
import wifi.scan.WifiStateListener;
import app.ui.dialog.ConnectProgressDialog;
import app.ui.dialog.WifiPasswordDialog;
import app.rx.RxHelper;
import reactive.core.transform.ResultMapper;
import app.permission.rx.PermissionHelper;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;
import com.pritatix.mobile.adapter.FunctionAdapter;
import com.pritatix.mobile.lock.utils.SystemBarHelper;
import com.pritatix.mobile.vallanor.NetSpeedSurveyActivity;
import com.pritatix.mobile.vallanor.NetworkCheckActivity;
import com.pritatix.mobile.screen.BaseFragment;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.wifi.GridSpacingItemDecoration;
import com.pritatix.mobile.wifi.adapter.NetworkListAdapter;
import com.pritatix.mobile.wifi.wifilibrary.SecurityModeEnum;
import com.pritatix.mobile.wifi.wifilibrary.WiFiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * The listener interfaces are wired through static fields on WiFiManager, so only the instance
 * whose onCreateView ran last receives scan, state and connection callbacks.
 */
public class FragmentWiFi extends BaseFragment
        implements
        FunctionAdapter.OnFunctionClickListener,
        EventObserver,
        ScanResultListener,
        WifiStateListener,
        WifiConnectionListener {

    /**
     * Every permission request below uses this whole group, and each subscriber treats the single
     * emitted boolean as the decision to show or hide the list.
     */
    public static final String[] WIFI_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CHANGE_WIFI_STATE"
    };

    /**
     * This layout is shown in place of the list while permission is denied; showWifiList toggles
     * the two.
     */
    @BindView(R.id.permiss_layout)
    public LinearLayout permiss_layout;
    @BindView(R.id.wifi_list)
    public RecyclerView wifi_list;
    @BindView(R.id.lott_speed_up)
    public LinearLayout lott_speed_up;
    @BindView(R.id.speed)
    public LinearLayout speed;
    @BindView(R.id.detection)
    public LinearLayout detection;
    /**
     * This Lottie view doubles as the refresh button. Its animation plays only after a granted
     * refresh starts a scan, and onDestroy cancels it.
     */
    @BindView(R.id.refresh_list)
    public LottieAnimationView refresh_list;
    @BindView(R.id.wifi_state)
    public TextView wifi_state;
    @BindView(R.id.tpis_open_wifi)
    public TextView tpis_open_wifi;
    /**
     * Despite its name, this field shows the signal strength as a percent, or "0" when Wi-Fi is
     * off or not connected.
     */
    @BindView(R.id.tv_speed)
    public TextView tv_speed;
    @BindView(R.id.bt_open_wifi)
    public Button bt_open_wifi;
    @BindView(R.id.open_wifi_permissions)
    public Button open_wifi_permissions;

    /**
     * updateScanResults clears and refills this adapter's scanResults list in place. Its
     * wifiManager is also used for saved-configuration lookups.
     */
    public NetworkListAdapter networkAdapter;
    public PermissionHelper permissionHelper;
    /**
     * showConnectingDialog and dismissProgress share this dialog. onDestroy sets it to null, so a
     * timer that fires late finds no dialog to dismiss.
     */
    public ConnectProgressDialog progressDialog;

    /**
     * The wrapper handles the enabled and connected checks, SSID quoting and saved-configuration
     * lookups. Direct system calls go through BaseWiFiManager.systemWifiManager instead.
     */
    public WiFiManager wifiManager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_wifi, container, false);
        ButterKnife.bind(this, view);
        EventBus eventBus = EventBus.getInstance();
        // The fragment is removed from the bus only in onDestroy, not in onDestroyView, so a
        // recreated view would otherwise add the same observer twice.
        if (!eventBus.observers.contains(this)) {
            eventBus.observers.add(this);
        }

        wifiManager = WiFiManager.getInstance(getContext());
        WifiContext wifiContext = WifiContext.instance;
        // WifiContext.context is static and holds the activity. The system WifiManager below is
        // taken from the application context.
        WifiContext.context = getActivity();
        if (Build.VERSION.SDK_INT >= 29) {
            ConnectivityManager connectivityManager = (ConnectivityManager) WifiContext.context.getSystemService("connectivity");
        }
        wifiContext.wifiManager = (WifiManager) WifiContext.context.getApplicationContext().getSystemService("wifi");

        // requireNonNull throws if the fragment is not attached to an activity at this point.
        permissionHelper = new PermissionHelper(Objects.requireNonNull(getActivity()));
        progressDialog = new ConnectProgressDialog(getContext());


        // init views
        networkAdapter = new NetworkListAdapter(wifiManager);
        // A staggered grid with one vertical span lays the networks out as a single-column list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                (1,
                        StaggeredGridLayoutManager.VERTICAL);
        wifi_list.setLayoutManager(staggeredGridLayoutManager);
        wifi_list.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1, 0));
        wifi_list.setAdapter(networkAdapter);


        //wifi加速
        lott_speed_up.setOnClickListener(v -> {
            forwardFunction(Config.FUNCTION.WIFI_SPEED);
        });
        //wifi测速
        speed.setOnClickListener(v -> {
            NetSpeedSurveyActivity.start(getActivity());
        });
        //网络检测
        detection.setOnClickListener(v -> {
            NetworkCheckActivity.start(getActivity());
        });


        // Rows use this listener, and the clicked view's tag must hold the row's ScanResult.
        networkAdapter.itemClickListener = itemClickListener;
        // Each tap asks for permissions again. On grant it starts a system scan, whose results
        // come back through onScanResults, and plays the refresh animation. On denial it only
        // switches to the permission layout.
        refresh_list.setOnClickListener(v -> {
            permissionHelper.requestPermissions(WIFI_PERMISSIONS)
                    .subscribe(granted -> {
                        showWifiList(granted);
                        if (granted) {
                            WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
                            if (systemWifiManager != null) {
                                systemWifiManager.startScan();
                            }
                            refresh_list.playAnimation();
                        }
                    });

        });

        // This does the same as the refresh button but without the animation, so the user can
        // grant access from the permission layout.
        open_wifi_permissions.setOnClickListener(v -> {
            permissionHelper.requestPermissions(WIFI_PERMISSIONS)
                    .subscribe(granted -> {
                        showWifiList(granted);
                        if (granted) {
                            WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
                            if (systemWifiManager != null) {
                                systemWifiManager.startScan();
                            }
                        }
                    });
        });


        // The button's meaning follows the state that refreshWifiState writes into its text. When
        // Wi-Fi is on it opens the speed-up function. When Wi-Fi is off it requests permissions
        // and turns Wi-Fi on, and the state change then returns through onWifiStateChanged.
        bt_open_wifi.setOnClickListener(v -> {
            if (wifiManager.isWifiEnabled()) {
                forwardFunction(Config.FUNCTION.WIFI_SPEED);
            } else if (!wifiManager.isWifiEnabled()) {
                permissionHelper.requestPermissions(WIFI_PERMISSIONS)
                        .subscribe(granted -> {
                            showWifiList(granted);
                            if (granted) {
                                if (!wifiManager.isWifiEnabled()) {
                                    if (!wifiManager.isWifiEnabled()) {
                                        WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
                                        if (systemWifiManager != null) {
                                            systemWifiManager.setWifiEnabled(true);
                                        }
                                    }
                                }

                            }
                        });
            }
        });

        // The first request runs as soon as the view is built. On grant it fills the list from the
        // system's cached results instead of starting a scan. A null list only clears the adapter.
        permissionHelper.requestPermissions(WIFI_PERMISSIONS)
                .subscribe(granted -> {
                    showWifiList(granted);
                    if (granted) {
                        WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
                        updateScanResults(systemWifiManager != null ? systemWifiManager.getScanResults() : null);
                    }
                });

        // The listeners are assigned last, after the adapter and views they update are ready.
        WiFiManager.scanResultListener = this;
        WiFiManager.wifiStateListener = this;
        WiFiManager.connectListener = this;


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemBarHelper.setStatusBarDarkMode(Objects.requireNonNull(getActivity()));
        // The header is filled once the view exists. Later changes arrive through
        // onWifiStateChanged, onWifiConnected and onWifiDisconnected.
        refreshWifiState();
    }

    /**
     * INVISIBLE keeps the hidden views' space in the layout, so switching does not shift the other
     * views.
     */
    public final void showWifiList(boolean granted) {
        if (granted) {
            permiss_layout.setVisibility(View.INVISIBLE);
            wifi_list.setVisibility(View.VISIBLE);
            refresh_list.setVisibility(View.VISIBLE);
        } else {
            permiss_layout.setVisibility(View.VISIBLE);
            wifi_list.setVisibility(View.INVISIBLE);
            refresh_list.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The header has three states: off, on but not connected, and connected. When connected but
     * getConnectionInfo returns null, it returns early, so only the button text is updated and the
     * other texts keep their previous values.
     */
    public final void refreshWifiState() {
        if (wifiManager.isWifiEnabled()) {
            bt_open_wifi.setText("一键加速");
            if (wifiManager.isWifiConnected()) {
                WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
                if (null == currentWifiInfo) {
                    return;
                }
                // The SSID is shown as the system returns it, which may include surrounding
                // quotes. onWifiConnected strips those quotes.
                wifi_state.setText(currentWifiInfo.getSSID());
                tpis_open_wifi.setText(getString(R.string.tv_wifi_is_connected));
                // The signal as a percent, as the network list shows it: -100 dBm or weaker is
                // "0%", -55 dBm or stronger "99%".
                tv_speed.setText(WifiManager.calculateSignalLevel(currentWifiInfo.getRssi(), 100) + "%");
            } else {
                wifi_state.setText(getString(R.string.tv_wifi_is_open));
                tpis_open_wifi.setText(getString(R.string.tv_wifi_not_connected));
                tv_speed.setText("0");
            }
        } else {
            wifi_state.setText(getString(R.string.tv_wifi_did_not_open));
            tpis_open_wifi.setText(getString(R.string.tv_wifi_did_not_open_tips));
            bt_open_wifi.setText(R.string.tv_wifi_open);
            tv_speed.setText("0");
        }
    }


    /**
     * The checks run in order: Wi-Fi must be on, the row must carry a ScanResult, and the tapped
     * network must not be the current one. A saved network is re-enabled first; only after that
     * does the security type decide how to connect.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!wifiManager.isWifiEnabled()) {
                ToastUtils.show("请打开WiFi!");
                return;
            }
            final ScanResult scanResult = (ScanResult) v.getTag();
            if (scanResult == null) {
                return;
            }
            WifiManager systemWifiManager = BaseWiFiManager.systemWifiManager;
            // The tapped network counts as current only when the SSID passed through quoteSsid
            // equals the system's current SSID, and only when the system manager exists.
            boolean isCurrentNetwork = systemWifiManager != null
                    && wifiManager.quoteSsid(scanResult.SSID).equals(systemWifiManager.getConnectionInfo().getSSID());
            if (isCurrentNetwork) {
                ToastUtils.show("正在连接此WiFi!");
                return;
            }
            WifiConfiguration existedConfig = wifiManager.getWifiConfiguration(scanResult.SSID);
            if (existedConfig != null) {
                // A networkId of -1 marks a configuration the system cannot use, so enabling is
                // skipped. The connecting dialog is still shown in both cases. Passing true to
                // enableNetwork disables the other saved networks.
                if (-1 != existedConfig.networkId) {
                    BaseWiFiManager.systemWifiManager.enableNetwork(existedConfig.networkId, true);
                }
                FragmentWiFi.showConnectingDialog(FragmentWiFi.this, scanResult.SSID);
                return;
            }

            String capabilities = scanResult.capabilities;
            // Capabilities are tested for "WEP" first and then for "WPA". A capabilities string
            // containing neither, such as "[ESS]", gives OPEN.
            SecurityModeEnum security = capabilities.contains("WEP") ? SecurityModeEnum.WEP
                    : capabilities.contains("WPA") ? SecurityModeEnum.WPA
                    : capabilities.contains("WPA2") ? SecurityModeEnum.WPA2 : SecurityModeEnum.OPEN;
            // The branch is chosen by the enum's ordinal. Ordinals 2 and 3 ask for a password and
            // show the connecting dialog. Ordinal 1 asks for a password without that dialog.
            // Ordinal 0 joins directly.
            switch (security.ordinal()) {
                case 3:
                case 2:
                    final WifiPasswordDialog wifiPasswordDialog = new WifiPasswordDialog
                            (getContext()) {
                        @Override
                        public void onPasswordSubmit(String password) {
                            showConnectingDialog(FragmentWiFi.this, scanResult.SSID);
                            // WifiContext.instance performs the connection, and the outcome comes
                            // back through onWifiConnected.
                            WifiContext.instance.connect(scanResult.SSID, password);
                        }
                    };
                    wifiPasswordDialog.ssidText.setText(scanResult.SSID);
                    wifiPasswordDialog.show();
                    break;
                case 1:
                    final WifiPasswordDialog wepPasswordDialog = new WifiPasswordDialog
                            (getContext()) {
                        @Override
                        public void onPasswordSubmit(String password) {
                            WifiContext.instance.connect(scanResult.SSID, password);
                        }
                    };
                    wepPasswordDialog.ssidText.setText(scanResult.SSID);
                    wepPasswordDialog.show();
                    break;
                case 0:
                    // For a network without a password, the id comes from a saved configuration or
                    // from a newly added one. The value -1 marks every failure, including an empty
                    // SSID.
                    String ssid = scanResult.SSID;
                    int networkId;
                    if (!TextUtils.isEmpty(ssid)) {
                        WifiConfiguration savedConfig = wifiManager.getWifiConfiguration(ssid);
                        if (savedConfig != null) {
                            networkId = savedConfig.networkId;
                        } else {
                            // 为无密码网络创建配置并保存
                            WifiConfiguration openConfig = new WifiConfiguration();
                            openConfig.SSID = wifiManager.quoteSsid(ssid);
                            // Key management NONE means no passphrase is sent. The protocol and
                            // cipher sets are filled broadly so the configuration does not limit
                            // what the access point can offer.
                            openConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                            openConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                            openConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                            openConfig.allowedAuthAlgorithms.clear();
                            openConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                            openConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                            openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                            openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                            openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                            openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                            WifiManager addManager = BaseWiFiManager.systemWifiManager;
                            if (addManager != null) {
                                networkId = addManager.addNetwork(openConfig);
                                // addNetwork gives -1 when the system rejects the configuration. A
                                // failed saveConfiguration is also treated as a failure, so an
                                // unsaved network is never joined.
                                if (-1 == networkId || !BaseWiFiManager.systemWifiManager.saveConfiguration()) {
                                    networkId = -1;
                                }
                            } else {
                                networkId = -1;
                            }
                        }
                    } else {
                        networkId = -1;
                    }
                    // The configuration is saved, then the current network is disabled and
                    // dropped, then the chosen id is enabled, saved again and reconnected.
                    if (-1 != networkId) {
                        WifiManager saveManager = BaseWiFiManager.systemWifiManager;
                        if (saveManager != null) {
                            saveManager.saveConfiguration();
                        }
                        if (BaseWiFiManager.systemWifiManager != null) {
                            // 断开当前网络后连接所选网络
                            WifiInfo currentInfo = wifiManager.getConnectionInfo();
                            if (currentInfo != null) {
                                int currentNetworkId = currentInfo.getNetworkId();
                                WifiManager disableManager = BaseWiFiManager.systemWifiManager;
                                if (disableManager != null) {
                                    disableManager.disableNetwork(currentNetworkId);
                                    BaseWiFiManager.systemWifiManager.disconnect();
                                }
                            }
                            BaseWiFiManager.systemWifiManager.enableNetwork(networkId, true);
                            BaseWiFiManager.systemWifiManager.saveConfiguration();
                            BaseWiFiManager.systemWifiManager.reconnect();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * onDestroy removes the bus observer and dismisses the dialog, then sets it to null so a
     * pending timer cannot dismiss it again. The static listeners are cleared only when
     * wifiManager was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus eventBus = EventBus.getInstance();
        eventBus.observers.remove(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (wifiManager != null) {
            WiFiManager.scanResultListener = null;
            WiFiManager.wifiStateListener = null;
            WiFiManager.connectListener = null;
        }
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The view may be null if onCreateView never ran, so it is checked before the animation is
        // cancelled.
        if (refresh_list != null) {
            refresh_list.cancelAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {
        if (scanResults != null) {
            EventBus.getInstance().post(new ScanResultListHolder(scanResults));
            updateScanResults(scanResults);
        }
    }

    @Override
    public void onWifiStateChanged(boolean stateOn) {
        refreshWifiState();
        if (!stateOn) {
            ToastUtils.show("wifi已关闭！");
        } else {
            ToastUtils.show("wifi已打开！");
        }
        EventBus.getInstance().post(new WifiEnabledHolder(stateOn));
    }


    @Override
    public void onWifiConnected(String ssid) {
        // An SSID containing "unknown", such as the system placeholder "<unknown ssid>", is
        // ignored. The ssid must not be null.
        if (!ssid.contains("unknown")) {
            refreshWifiState();

            ToastUtils.show("恭喜" + ssid + "连接成功!");
            // After refreshWifiState, the name is written again without quotes, so the header
            // shows for example Home instead of "Home".
            wifi_state.setText(ssid.replace("\"", ""));
            tpis_open_wifi.setText(getString(R.string.tv_wifi_is_connected));
            EventBus.getInstance().post(new WifiConnectionHolder(ssid, true));
        }
    }

    @Override
    public void onWifiDisconnected(String ssid) {
        // This uses the same "unknown" filter as onWifiConnected, then posts the disconnection
        // with the flag set to false.
        if (!ssid.contains("unknown")) {
            refreshWifiState();
            EventBus.getInstance().post(new WifiConnectionHolder(ssid, false));
        }
    }

    /**
     * No empty events are handled here.
     */
    @Override
    public void onEmptyEvent(String event) {
    }

    /**
     * 刷新WiFi列表
     *
     * @param scanResults 扫描到的Wifi列表
     */
    public void updateScanResults(final List<ScanResult> scanResults) {
        // Nothing happens when the adapter or its list is null. Otherwise the list is always
        // cleared, and the adapter is notified even when scanResults is null, which leaves an
        // empty list.
        if (networkAdapter != null && networkAdapter.scanResults != null) {
            if (networkAdapter.scanResults.size() > 0) {
                networkAdapter.scanResults.clear();
            }

            if (scanResults != null) {
                // 根据SSID进行过滤,取信号强的Wifi显示
                HashMap<String, ScanResult> filter = new HashMap<>();
                for (ScanResult scanResult : scanResults) {
                    String SSID = scanResult.SSID;
                    if (TextUtils.isEmpty(SSID)) {
                        continue;
                    }
                    ScanResult existed = filter.get(SSID);
                    if (existed == null) {
                        filter.put(SSID, scanResult);
                    } else {
                        int level1 = WifiManager.calculateSignalLevel(existed.level, 100);
                        int level2 = WifiManager.calculateSignalLevel(scanResult.level, 100);
                        //如果已经有此SSID的Wifi，则取信号强的显示（意味着隐藏了AP多的SSID）
                        if (level1 < level2) {
                            filter.put(SSID, scanResult);
                        }
                    }
                }

                // HashMap iteration order is arbitrary, so the sorting below decides the final
                // order.
                List<ScanResult> filterResults = new ArrayList<>();
                for (HashMap.Entry<String, ScanResult> entry : filter.entrySet()) {
                    filterResults.add(entry.getValue());
                }

                // 将筛选出来的Wifi信息进行排列, 无密码或已保存的Wifi排列在需要密码的Wifi之前
                List<ScanResult> noPasswordList = new ArrayList<>();
                List<ScanResult> passwordList = new ArrayList<>();
                for (int i = 0; i < filterResults.size(); i++) {
                    ScanResult scanResult = filterResults.get(i);
                    String flags = scanResult.capabilities;
                    WifiConfiguration existedConfig = networkAdapter.wifiManager
                            .getWifiConfiguration(scanResult.SSID);
                    // A saved network goes to the first group even when it is secured, because it
                    // can be joined without typing a password.
                    if (existedConfig == null && (flags.contains("WEP") || flags.contains("WPA") ||
                            flags.contains("WPA2"))) {

                        passwordList.add(scanResult);
                    } else {
                        noPasswordList.add(scanResult);
                    }
                }
                // Each group is sorted by NetworkListAdapter.compareByLevel on its own, and the
                // groups are never mixed.
                Collections.sort(passwordList, NetworkListAdapter::compareByLevel);
                Collections.sort(noPasswordList, NetworkListAdapter::compareByLevel);

                List<ScanResult> mScanResults = new ArrayList<>();
                mScanResults.addAll(noPasswordList);
                mScanResults.addAll(passwordList);
                // The final order is the open-or-saved group followed by the secured group,
                // written into the adapter's own list.
                networkAdapter.scanResults.addAll(mScanResults);
            }
            networkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The method is static and takes the fragment explicitly. The dialog opens only if it still
     * exists, but the dismiss timer is scheduled every time.
     */
    public static void showConnectingDialog(FragmentWiFi fragment, final String ssid) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.ssidText.setText(ssid);
            fragment.progressDialog.show();
        }

        int TIMEOUT = 5000;
        // The dialog stays up for TIMEOUT ms, then is dismissed on the main thread.
        Single.create((SingleOnSubscribe<Object>) emitter -> emitter.onSuccess(0))
                .subscribeOn(Schedulers.io())
                .delay(TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.transformer(new ResultMapper<>()))
                .subscribe((Consumer<Integer>) integer -> fragment.dismissProgress(integer));
    }

    /**
     * The field is read again when the timer fires, so nothing happens once onDestroy has set it
     * to null. The integer argument is not used.
     */
    public void dismissProgress(Integer integer) throws Exception {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onFunctionClick(Config.FUNCTION function) {
        forwardFunction(function);
        switch (function.ordinal()) {
            case 2:
                UmengAnalytics.onEvent("click_boost_home", null);
                break;
            case 4:
                UmengAnalytics.onEvent("click_battery_home", null);
                break;
            case 1:
                UmengAnalytics.onEvent("click_cool_home", null);
                break;
            case 0:
                UmengAnalytics.onEvent("click_clean_home", null);
                break;
            case 12:
                UmengAnalytics.onEvent("click_wifi_home", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Object object) {
        // Only WifiInfoHolder events update the signal text. It uses the same signal percent as
        // refreshWifiState. The null check on tv_speed guards against updates arriving
        // after the view is gone.
        if (object instanceof WifiInfoHolder) {
            WifiInfo wifiInfo = ((WifiInfoHolder) object).wifiInfo;
            if (wifiInfo != null) {
                if (tv_speed != null) {
                    tv_speed.setText(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100) + "%");
                }
            }
        }
    }
}
