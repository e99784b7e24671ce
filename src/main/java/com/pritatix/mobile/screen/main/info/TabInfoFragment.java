/*
 * Shows one channel of a content feed inside a container, loading it through a CpuAdView built
 * from BaiduInfoPresenter's settings. onCreate reads sid and channel from the arguments.
 * onCreateView binds the views and builds the presenter with a listener that logs, records
 * analytics events and hides the progress bar on content impressions. loadAd is called from
 * onActivityCreated and setUserVisibleHint, and proceeds only once the fragment is created, its
 * page is visible and 30 minutes have passed since the last content impression; it then swaps in a
 * new CpuAdView. Pause, resume and destroy are passed on to the current view.
 */
package com.pritatix.mobile.screen.main.info;

import app.common.util.helpers.CommonUtils;
import cleaner.core.base.utils.SettingsStore;
import app.common.core.log.LogUtils;
import app.analytics.UmengAnalytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;
import com.pritatix.mobile.R;
import com.pritatix.mobile.baidu.BaiduInfoPresenter;

import java.util.HashMap;
import java.util.UUID;

public class TabInfoFragment extends Fragment {
    @BindView(R.id.info_tab_container)
    public RelativeLayout mContainer;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    public BaiduInfoPresenter presenter;
    public CpuAdView adView;
    /**
     * Set at the end of onCreate; loadAd does nothing before that, because setUserVisibleHint can
     * be called on a fragment that is not created yet.
     */
    public boolean created = false;
    /**
     * Time of the last content impression in milliseconds; 0 means none, so the next loadAd is not
     * held back.
     */
    public long lastLoadTime = 0L;

    /**
     * Fallbacks used when the fragment has no arguments at all.
     */
    public String sid = "a14d5666";
    public int channel = 1022;

    public static TabInfoFragment newInstance(String pageId, BaiduInfoPresenter.CpuChannel channel) {
        TabInfoFragment fragment = new TabInfoFragment();
        Bundle args = new Bundle();
        args.putString("sid", pageId);
        // Only the channel's int value goes into the arguments; onCreate reads it back with
        // getInt.
        args.putInt("channel", channel.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            sid = getArguments().getString("sid", "a14d5666");
            channel = getArguments().getInt("channel", BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue());
        }
        LogUtils.d("Baidu", "Tab onCreate: " + sid + ", " + channel);
        created = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d("Baidu", "Tab onActivityCreated: " + sid + ", " + channel);

        // Runs after onCreateView, so presenter and mContainer exist for a page that was already
        // visible.
        loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_tab_item, container, false);
        ButterKnife.bind(this, rootView);

        LogUtils.d("Baidu", "Tab onCreateView: " + sid + ", " + channel);
        // A new view starts with an empty container, so the 30-minute window is cleared and the
        // next loadAd fills it.
        lastLoadTime = 0;

        // One presenter per view; loadAd later reads its context, appSid, channelId,
        // statusListener and page settings to build each CpuAdView.
        presenter = new BaiduInfoPresenter(getContext(), sid, channel,
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override
                    public void onAdImpression(String s) {
                        LogUtils.i("Baidu", "impressionAdNums =  " + s);
                        UmengAnalytics.onEvent("ad_show_total", null);
                        UmengAnalytics.onEvent("ad_show_baidu", null);
                    }

                    @Override
                    public void onAdClick() {
                        UmengAnalytics.onEvent("ad_click_baidu", null);
                        LogUtils.i("Baidu", "onAdClick: ");
                    }

                    @Override
                    public void onContentImpression(String s) {
                        LogUtils.i("Baidu", "impressionContentNums =  " + s);
                        // Starts the 30-minute window that loadAd checks, and ends the loading
                        // state that loadAd shows.
                        lastLoadTime = System.currentTimeMillis();
                        progressBar.setVisibility(View.GONE);
                        if (sid.equals("a14d5666")) {
                            try {
                                HashMap<String, Object> map = new HashMap<>();
                                // Integer.valueOf throws on text that is not a number; the catch
                                // then drops only this event.
                                map.put("number", Integer.valueOf(s));
                                UmengAnalytics.onEvent("baidu_info_loaded_locker", map);
                            } catch (Exception e) {
                            }
                        } else if (sid.equals("a14d5666")) {
                            try {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("number", Integer.valueOf(s));
                                UmengAnalytics.onEvent("baidu_info_loaded_home", map);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onContentClick() {
                        LogUtils.i("Baidu", "onContentClick: ");
                    }

                    @Override
                    public void loadDataError(String s) {
                        LogUtils.i("Baidu", "loadDataError: " + s);
                    }
                });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when loadAd never got past its checks.
        if (this.adView != null) {
            this.adView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("Baidu", "setUserVisibleHint: " + sid + ", " + channel + ", " + isVisibleToUser);

        loadAd();
    }

    public final void loadAd() {
        if (!created || !getUserVisibleHint()) {
            return;
        }
        // 距上次内容展示不足 30 分钟时不重新加载
        if (System.currentTimeMillis() - lastLoadTime < 1800000L) {
            // For example, an impression 600000 ms (10 min) ago gives a gap below 1800000, so it
            // returns; with lastLoadTime 0 the gap is the whole clock value and loading goes on.
            return;
        }
        // 复用已保存的用户标识，没有时生成一个 16 位的新标识并保存
        String customUserId = SettingsStore.prefs.getString("outer_id", "");
        if (TextUtils.isEmpty(customUserId)) {
            // The UUID text has 36 characters; dropping its 4 dashes leaves 32 hex digits, of
            // which the first 16 are kept and saved under "outer_id" for later loads.
            customUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            CommonUtils.putValue(SettingsStore.prefs, "outer_id", customUserId);
        }
        // lpFontSize and lpDarkMode are copied from the presenter, and the saved id goes in as the
        // custom user id.
        CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(presenter.lpFontSize)
                .setLpDarkMode(presenter.lpDarkMode)
                .setCustomUserId(customUserId)
                .build();
        // Each load builds a new CpuAdView and adds it to mContainer; the earlier one is removed
        // and destroyed first.
        if (adView != null) {
            mContainer.removeView(adView);
            adView.onDestroy();
        }
        adView = new CpuAdView(presenter.context, presenter.appSid, presenter.channelId, param,
                presenter.statusListener);
        presenter.cpuAdView = adView;
        if (adView != null) {
            // Shown until onContentImpression hides it; loadDataError only logs, so after a failed
            // load it stays visible.
            progressBar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Wrap-content and centred in mContainer.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContainer.addView(adView, params);
        }
    }
}
