/*
 * Hosts the app's four tab pages in a pager driven by a bottom navigation bar, and routes launch
 * intents, event-bus events and system-key callbacks into actions. onCreate builds the pages,
 * subscribes to the event bus and app-state listeners and registers a WiFi broadcast receiver;
 * onDestroy undoes all three. Launch extras, read first in onCreate and again in onNewIntent, can
 * open a function or result screen directly and set openedFromIntent. onStart uses that flag, the
 * static canJumpWallpaper and shouldAutoScan, and wallpaperPending to send the user once to the
 * wallpaper picker and to start a one-time automatic scan after they come back.
 */
package com.pritatix.mobile.screen.main;

import base.system.alarm.util.AlarmScheduler;
import app.home.startup.HomeInterstitialLoader;
import cleaner.core.base.utils.PopupState;
import cleaner.core.base.utils.SettingsStore;
import app.junk.holder.LoadHomeInterstitialHolder;
import app.junk.holder.OpenWifiTabHolder;
import app.junk.holder.FunctionHolder;
import app.junk.holder.ShowHomeInterstitialHolder;
import app.junk.holder.ReloadHomeAdHolder;
import app.junk.holder.HomeTabSelectedHolder;
import app.common.core.event.bus.EventObserver;
import app.common.core.event.bus.EventBus;
import app.common.util.helpers.CommonUtils;
import app.selbera.SelbeRaPopupManager;
import app.common.core.log.LogUtils;
import app.common.core.notify.NotificationHelper;
import app.analytics.UmengAnalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pritatix.mobile.CleanMasterApp;
import com.pritatix.mobile.R;
import com.pritatix.mobile.adapter.CustomFragmentPagerAdapter;
import com.pritatix.mobile.desktop.NullActivity;
import com.pritatix.mobile.desktop.WidgetProvider;
import com.pritatix.mobile.lock.utils.SystemBarHelper;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.main.home.FragmentHome;
import com.pritatix.mobile.screen.main.home.FunctionDialog;
import com.pritatix.mobile.screen.main.info.FragmentInfo;
import com.pritatix.mobile.screen.main.personal.FragmentPersional;
import com.pritatix.mobile.screen.main.wifi.FragmentWiFi;
import com.pritatix.mobile.screen.wifispeedup.WifiSpeedUpActivity;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.widget.CustomViewPager;
import com.pritatix.mobile.wifi.wifilibrary.WiFiManager;
import com.zbcc.ads.wallpaper.WallPaperUtils;

import java.util.Random;

public class MainActivity extends BaseActivity implements EventObserver, CleanMasterApp.AppStateListener {
    /**
     * Static, so it lives for the whole process: once onStart sends the user to the wallpaper
     * picker it becomes false, and later starts of any MainActivity instance skip the jump.
     */
    public static boolean canJumpWallpaper = true;
    /**
     * Static gate for the one automatic scan in onStart; it is re-armed when the user comes back
     * from the wallpaper picker and cleared once the scan step has run or an interstitial load
     * event arrives.
     */
    public static boolean shouldAutoScan = true;
    @BindView(R.id.bottom_control_view)
    public BottomNavigationView mBottomNavigationView;
    @BindView(R.id.viewpager_home)
    public CustomViewPager mViewPagerHome;
    @BindView(R.id.layout_padding)
    public View ll_padding;
    /**
     * Page order in this adapter fixes the pager indices used by the navigation listener: 0 home,
     * 1 info, 2 WiFi, 3 personal.
     */
    public CustomFragmentPagerAdapter pagerAdapter;
    /**
     * Registered in onCreate and set to null after unregistering in onDestroy, so it is never
     * unregistered twice.
     */
    public WiFiManager.NetworkBroadcastReceiver networkReceiver;
    public boolean showHomeTab = true;
    /**
     * Set when a launch extra opened a screen directly; it stops onStart from jumping to the
     * wallpaper picker on top of that screen, and onNewIntent resets it before the new extras are
     * parsed.
     */
    public boolean openedFromIntent = false;
    public boolean wallpaperPending = false;
    /**
     * Kept so back presses and bus events can reach the home page without looking it up in the
     * adapter; null only before onCreate has run.
     */
    public FragmentHome homeFragment;

    // Reacts to the home and recent-apps keys; it is never registered.
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // Extra key and the two values compared in onReceive; any other reason value is ignored.
        public String reasonKey = "reason";
        public String homeKeyValue = "homekey";
        public String recentAppsValue = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra(this.reasonKey);
                // Same handling as onSystemKey: clear skipSplash, then offer the widget once,
                // unless a widget flag is already set.
                if (TextUtils.equals(reason, this.homeKeyValue)) {
                    CleanMasterApp.skipSplash = false;
                    if (SettingsStore.isWidgetEnabled() || SettingsStore.isHomeWidgetEnabled()) {
                        return;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.tryAddWidget();
                        }
                    }, 100L);
                    SettingsStore.setHomeWidgetEnabled(true);
                } else if (TextUtils.equals(reason, this.recentAppsValue)) {
                    CleanMasterApp.skipSplash = false;
                    if (SettingsStore.isWidgetEnabled() || SettingsStore.isHomeWidgetEnabled()) {
                        return;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.tryAddWidget();
                        }
                    }, 100L);
                    SettingsStore.setHomeWidgetEnabled(true);
                }
            }
        }
    };

    /**
     * Checks the extras in a fixed priority order and acts on the first match: result screen, then
     * open function, then alarm function, then the deep-clean flag. For example, an intent
     * carrying both a valid result-screen id and a valid function id only opens the result screen.
     * A missing int extra yields 0, and a branch runs only when getFunctionById returns non-null
     * for it.
     */
    private void handleLaunchIntent() {
        Config.FUNCTION resultFunction = Config.getFunctionById(getIntent().getIntExtra("data open result screen", 0));
        if (resultFunction != null) {
            this.showHomeTab = false;
            this.openedFromIntent = true;
            openResultScreen(resultFunction);
            return;
        }
        Config.FUNCTION openFunction = Config.getFunctionById(getIntent().getIntExtra("data open function", 0));
        if (openFunction != null) {
            int i = 0;
            while (true) {
                Config.FUNCTION[] functionArr = Config.MAIN_FUNCTIONS;
                if (i >= functionArr.length) {
                    break;
                }
                if (functionArr[i] == openFunction) {
                    break;
                }
                i++;
            }
            int i2 = 0;
            while (true) {
                Config.FUNCTION[] functionArr2 = Config.EXTRA_FUNCTIONS;
                if (i2 >= functionArr2.length) {
                    break;
                }
                if (functionArr2[i2] == openFunction) {
                    break;
                }
                i2++;
            }
            this.showHomeTab = false;
            this.openedFromIntent = true;
            handleFunction(openFunction);
        } else {
            // Alarm-opened functions, after running, cancel the matching notification id and for
            // three of them store 7200000 and reschedule the alarm with the same value; JUNK_FILES
            // only cancels its notification.
            Config.FUNCTION alarmFunction = Config.getFunctionById(getIntent().getIntExtra("alarm open funtion", 0));
            if (alarmFunction != null) {
                this.showHomeTab = false;
                this.openedFromIntent = true;
                handleFunction(alarmFunction);
                if (alarmFunction == Config.FUNCTION.PHONE_BOOST) {
                    NotificationHelper.getInstance().cancel(10004);
                    SettingsStore.setPhoneBoostAlarmTime(7200000L);
                    AlarmScheduler.schedule(this, "alarm phone boost", 7200000L);
                } else if (alarmFunction == Config.FUNCTION.CPU_COOLER) {
                    NotificationHelper.getInstance().cancel(10005);
                    CommonUtils.putValue(SettingsStore.prefs, "time alarm cpu cooller", 7200000L);
                    AlarmScheduler.schedule(this, "alarm cpu cooler", 7200000L);
                } else if (alarmFunction == Config.FUNCTION.POWER_SAVING) {
                    NotificationHelper.getInstance().cancel(10006);
                    CommonUtils.putValue(SettingsStore.prefs, "time alarm battery save", 7200000L);
                    AlarmScheduler.schedule(this, "alarm battery save", 7200000L);
                } else if (alarmFunction == Config.FUNCTION.JUNK_FILES) {
                    NotificationHelper.getInstance().cancel(10007);
                }
            } else if (getIntent().getBooleanExtra("result deep clean data", false)) {
                this.showHomeTab = false;
                this.openedFromIntent = true;
                openResultScreen(Config.FUNCTION.DEEP_CLEAN);
            }
        }
    }

    /**
     * The analytics event is logged before the checks, so every attempt is counted, even ones that
     * return false. Pinning a widget from the app needs API 26 or higher, so older devices and the
     * first activation get false without trying.
     */
    public boolean tryAddWidget() {
        UmengAnalytics.onEvent("show_app_widget_call", null);
        if (SettingsStore.isFirstActivate() || Build.VERSION.SDK_INT < 26) {
            return false;
        }
        return WidgetProvider.pinWidget(NullActivity.class);
    }

    /**
     * A back press on any tab but home switches to home instead of leaving. On home, the first
     * REMIND_FUNCTIONS entry that SettingsStore reports as long unused gets a FunctionDialog, and
     * only one dialog is shown per press. If none qualifies, the task moves to the background
     * rather than finishing, so the activity and its static flags survive. The boost item is
     * highlighted in both cases.
     */
    @Override
    public void onBackPressed() {
        if (this.mViewPagerHome.getCurrentItem() != 0) {
            this.mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
            return;
        }
        boolean dialogShown = false;
        int i = 0;
        while (true) {
            Config.FUNCTION[] functionArr = Config.REMIND_FUNCTIONS;
            if (i >= functionArr.length) {
                break;
            } else if (!SettingsStore.isFunctionLongUnused(functionArr[i])) {
                i++;
            } else {
                Config.FUNCTION function = Config.REMIND_FUNCTIONS[i];
                FunctionDialog functionDialog = new FunctionDialog();
                functionDialog.function = function;
                functionDialog.show(getSupportFragmentManager(), FunctionDialog.class.getName());
                dialogShown = true;
                break;
            }
        }
        if (!dialogShown) {
            moveTaskToBack(true);
            CleanMasterApp.skipSplash = false;
        }
        FragmentHome fragmentHome = this.homeFragment;
        if (fragmentHome != null) {
            fragmentHome.highlightBoostItem();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Binding must come before any use of the three view fields below; they are null until
        // then.
        ButterKnife.bind(this);
        EventBus eventBus = EventBus.getInstance();
        // The contains check keeps a second onCreate from adding the same observer twice, which
        // would deliver each event twice.
        if (!eventBus.observers.contains(this)) {
            eventBus.observers.add(this);
        }
        this.pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        FragmentHome fragmentHome = new FragmentHome();
        fragmentHome.setArguments(new Bundle());
        this.homeFragment = fragmentHome;
        this.pagerAdapter.fragments.add(fragmentHome);
        this.pagerAdapter.titles.add(getString(R.string.title_home));
        Fragment fragmentInfo = new FragmentInfo();
        Bundle infoArgs = new Bundle();
        infoArgs.putInt("type", 1);
        fragmentInfo.setArguments(infoArgs);
        this.pagerAdapter.fragments.add(fragmentInfo);
        this.pagerAdapter.titles.add("\u8d44\u8baf");
        Fragment fragmentWiFi = new FragmentWiFi();
        fragmentWiFi.setArguments(new Bundle());
        this.pagerAdapter.fragments.add(fragmentWiFi);
        this.pagerAdapter.titles.add("WiFi");
        Fragment fragmentPersional = new FragmentPersional();
        fragmentPersional.setArguments(new Bundle());
        this.pagerAdapter.fragments.add(fragmentPersional);
        this.pagerAdapter.titles.add(getString(R.string.title_persional));
        this.mViewPagerHome.setPagingEnabled(false);
        // A limit equal to the page count (four) keeps every page's fragment alive instead of
        // recreating it on each tab switch.
        this.mViewPagerHome.setOffscreenPageLimit(this.pagerAdapter.getCount());
        this.mViewPagerHome.setAdapter(this.pagerAdapter);
        this.ll_padding.setVisibility(View.INVISIBLE);
        this.networkReceiver = new WiFiManager.NetworkBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
        registerReceiver(this.networkReceiver, intentFilter);
        // Picks a value from 20 to 39 inclusive: nextInt(20) gives 0 to 19, and 20 is added.
        WiFiManager.getInstance(this).upSpeedPercent = new Random().nextInt(20) + 20;
        this.mBottomNavigationView.setItemIconTintList(null);
        this.mBottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.navigation_home: {
                    this.mViewPagerHome.setCurrentItem(0);
                    // The home branch re-reads page 0 from the adapter, and the highlight is
                    // posted 1000 ms later rather than run at once.
                    FragmentHome homeItem = (FragmentHome) this.pagerAdapter.getItem(0);
                    new Handler().postDelayed(() -> {
                        if (homeItem == null) {
                            return;
                        }
                        homeItem.highlightBoostItem();
                    }, 1000L);
                    SystemBarHelper.setStatusBarDarkMode(this);
                    EventBus.getInstance().post(new HomeTabSelectedHolder());
                    return true;
                }
                case R.id.navigation_info:
                    this.mViewPagerHome.setCurrentItem(1);
                    PopupState.applyStatusBarStyle(this);
                    return true;
                case R.id.navigation_persional:
                    this.mViewPagerHome.setCurrentItem(3);
                    PopupState.applyStatusBarStyle(this);
                    return true;
                case R.id.navigation_wifi:
                    this.mViewPagerHome.setCurrentItem(2);
                    PopupState.applyStatusBarStyle(this);
                    return true;
                default:
                    return false;
            }
        });
        // Selecting home here runs the listener's home branch at startup, so the status bar style
        // and the HomeTabSelectedHolder event are set up as if the user had tapped it.
        this.mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
        Intent intent = getIntent();
        // The extra is cleared on the intent after use, so a later read of the same intent does
        // not set skipSplash again.
        if (intent.getBooleanExtra("enter_after_home", false)) {
            CleanMasterApp.skipSplash = true;
            intent.putExtra("enter_after_home", false);
        }
        handleLaunchIntent();
        CleanMasterApp.instance.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().observers.remove(this);
        CleanMasterApp.listeners.remove(this);
        WiFiManager.NetworkBroadcastReceiver networkBroadcastReceiver = this.networkReceiver;
        if (networkBroadcastReceiver != null) {
            unregisterReceiver(networkBroadcastReceiver);
            this.networkReceiver = null;
        }
    }

    /**
     * Both app-state callbacks are empty; addListener in onCreate only enrols the activity, and
     * onDestroy removes it from the static listener list.
     */
    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reset before parsing so a plain re-launch does not keep the wallpaper jump blocked
        // because of an earlier intent.
        this.openedFromIntent = false;
        if (intent.getBooleanExtra("enter_after_home", false)) {
            CleanMasterApp.skipSplash = true;
            intent.putExtra("enter_after_home", false);
        }
        // handleLaunchIntent reads getIntent(), so the new intent must be stored first or the old
        // extras would be parsed again.
        setIntent(intent);
        handleLaunchIntent();
        LogUtils.d("ActivityLifeCircle", "MainActivity onNewIntent");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs in three steps whose order matters. Example: after a fresh launch, with no intent
     * extras, the picker jump fires and sets wallpaperPending, so the scan step is skipped. When
     * the user returns, step one clears the flag and re-arms shouldAutoScan, the jump does not
     * repeat because canJumpWallpaper is now false, and the scan step runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        UmengAnalytics.onEvent("main_activity_start", null);
        if (this.wallpaperPending) {
            this.wallpaperPending = false;
            shouldAutoScan = true;
            SelbeRaPopupManager.getInstance().setSuppressed(false);
            // The return is only logged when the wallpaper service is still not running after the
            // user comes back.
            if (!WallPaperUtils.isServiceAlive(this)) {
                UmengAnalytics.onEvent("wallpaper_setting_back", null);
            }
        }
        if (!SettingsStore.isFirstActivate() && canJumpWallpaper && !this.openedFromIntent && !WallPaperUtils.isServiceAlive(this)) {
            SelbeRaPopupManager.getInstance().setSuppressed(true);
            WallPaperUtils.gotoSetWallPaper(this);
            canJumpWallpaper = false;
            // wallpaperPending marks that the user left for the picker; the next onStart clears it,
            // lifts the popup suppression and re-arms shouldAutoScan, so the auto scan runs only
            // after the user returns.
            this.wallpaperPending = true;
            CleanMasterApp.skipSplash = true;
            UmengAnalytics.onEvent("jumpto_wallpaper", null);
        }
        if (!this.wallpaperPending && shouldAutoScan) {
            // The pref is written true once the delayed task runs, whatever the permission result,
            // so the automatic scan is attempted at most once across launches.
            if (!SettingsStore.prefs.getBoolean("auto_scan", false)) {
                new Handler().postDelayed(() -> {
                    // && binds tighter than ||, so below API 23, where storage permissions are not
                    // requested at runtime, the scan starts without checks; otherwise both read
                    // and write must be granted.
                    if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this,
                            "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        WifiSpeedUpActivity.start(this, Config.FUNCTION.WIFI_SPEED,
                                getIntent().getBooleanExtra("data_enter_outside", false), true);
                    }
                    CommonUtils.putValue(SettingsStore.prefs, "auto_scan", true);
                }, 1000L);
            }
            // Cleared even when the pref already blocks the scan, so later starts in this process
            // skip the step entirely.
            shouldAutoScan = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Dispatches on the event's runtime type; types that match no branch are ignored.
     */
    @Override
    public void onEvent(Object obj) {
        if (obj instanceof FunctionHolder) {
            handleFunction(((FunctionHolder) obj).function);
        } else if (obj instanceof ReloadHomeAdHolder) {
            // showHomeTab is set back to true here, the only place that undoes the false set by
            // handleLaunchIntent.
            this.showHomeTab = true;
            if (this.homeFragment != null) {
                this.homeFragment.reloadNativeAd();
            }
        } else if (obj instanceof LoadHomeInterstitialHolder) {
            if (this.homeFragment != null) {
                // The interstitial load is delayed 500 ms. This event also cancels
                // any pending wallpaper state and turns off the auto scan for this process.
                new Handler().postDelayed(new HomeInterstitialLoader(this.homeFragment), 500L);
            }
            this.wallpaperPending = false;
            shouldAutoScan = false;
        } else if (obj instanceof ShowHomeInterstitialHolder) {
            if (this.homeFragment != null) {
                // Only a flag is set here; the home fragment decides on resume whether to show the
                // interstitial.
                this.homeFragment.showInterstitialOnResume = true;
            }
        } else if (obj instanceof OpenWifiTabHolder) {
            if (this.mBottomNavigationView != null) {
                // Selecting the item runs the navigation listener, which moves the pager to page 2
                // and applies the popup status bar style.
                this.mBottomNavigationView.setSelectedItemId(R.id.navigation_wifi);
            }
        }
    }

    /**
     * Both keys clear skipSplash. When neither widget flag is set, the pin attempt is posted 100
     * ms later and the home-widget flag is set straight away, so the prompt is offered only once
     * even if tryAddWidget later returns false.
     */
    @Override
    public void onSystemKey(String reason) {
        if (TextUtils.equals(reason, "homekey")) {
            CleanMasterApp.skipSplash = false;
            if (SettingsStore.isWidgetEnabled() || SettingsStore.isHomeWidgetEnabled()) {
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.tryAddWidget();
                }
            }, 100L);
            SettingsStore.setHomeWidgetEnabled(true);
        } else if (TextUtils.equals(reason, "recentapps")) {
            CleanMasterApp.skipSplash = false;
            if (SettingsStore.isWidgetEnabled() || SettingsStore.isHomeWidgetEnabled()) {
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.tryAddWidget();
                }
            }, 100L);
            SettingsStore.setHomeWidgetEnabled(true);
        }
    }
}
