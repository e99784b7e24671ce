/*
 * Bundles what is needed to set up a Baidu CpuAdView: the app id, the numeric channel, the status
 * listener and the landing-page font size and dark mode. cpuAdView starts null and is set by
 * whoever builds the view. CpuChannel maps named feed channels to integer ids that getValue
 * returns.
 */
package com.pritatix.mobile.baidu;

import android.content.Context;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.production.cpu.CpuLpFontSize;

/**
 * Holds what a news-feed tab needs to build its Baidu content view: app id, channel, look and listener.
 */
public class BaiduInfoPresenter {
    public Context context;
    public String appSid;
    public int channelId;
    public CpuAdView.CpuAdViewInternalStatusListener statusListener;
    /**
     * Font size defaults to REGULAR; lpDarkMode defaults to false.
     */
    public CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
    public boolean lpDarkMode;
    public CpuAdView cpuAdView;

    public BaiduInfoPresenter(Context context, String appSid, int channelId, CpuAdView.CpuAdViewInternalStatusListener statusListener) {
        this.context = context;
        this.appSid = appSid;
        this.channelId = channelId;
        this.statusListener = statusListener;
    }

    public enum CpuChannel {
        CHANNEL_RECOMMEND(1022),
        CHANNEL_ENTERTAINMENT(1001),
        CHANNEL_VIDEO(1057),
        CHANNEL_HOTNEWS(1081),
        CHANNEL_HEALTH(1043),
        CHANNEL_SOLDIER(1012),
        CHANNEL_BABY(1042),
        CHANNEL_LIFE(1035),
        CHANNEL_GAME(1040),
        CHANNEL_CAR(1007),
        CHANNEL_FINANCE(1006),
        CHANNEL_SCIENCE(1013),
        CHANNEL_HOTSPOT(1021),
        CHANNEL_SPORT(1002),
        CHANNEL_JOKE(1025);

        public final int value;

        CpuChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
