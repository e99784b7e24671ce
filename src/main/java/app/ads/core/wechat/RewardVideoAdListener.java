/*
 * Reacts to reward-video ad events for the WeChat-clean unlock page, and every callback logs an
 * analytics event. When the ad loads, the page's ready flag is set. A granted reward stores the
 * unlock flag in preferences and posts a JunkScanHolder on the event bus. An error flags the page
 * to finish toward the scan. Closing opens the WeChat junk scan only if the unlock flag is already
 * set, and always finishes the page.
 */
package app.ads.core.wechat;

import app.analytics.UmengAnalytics;
import app.selbera.SelbeRaPopupManager;
import app.junk.holder.JunkScanHolder;
import cleaner.core.base.utils.SettingsStore;
import base.core.feature.ad.AdEventListener;
import app.common.core.event.bus.EventBus;

import com.pritatix.mobile.screen.wechatclean.RewardVideoPage;
import com.pritatix.mobile.screen.wechatclean.WeChatJunkScanActivity;
import com.pritatix.mobile.utils.Config;

public class RewardVideoAdListener implements AdEventListener {
    public final RewardVideoPage page;

    public RewardVideoAdListener(RewardVideoPage rewardVideoPage) {
        this.page = rewardVideoPage;
    }

    /**
     * 广告播放失败
     */
    @Override
    public void onPlayFailed() {
        UmengAnalytics.onEvent("reward_video_play_failed", null);
    }

    /**
     * 用户点击了广告
     */
    @Override
    public void onAdClick() {
        SelbeRaPopupManager.getInstance().setDelaySelbeRaTime(true);
        UmengAnalytics.onEvent("reward_video_click", null);
    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdClose() {
        // The scan opens only if onAdReward already stored the unlock flag before the close; the
        // page finishes either way.
        if (SettingsStore.isWechatUnlocked()) {
            WeChatJunkScanActivity.start(page, Config.FUNCTION.WE_CHAT_CLEAN, false);
        }
        page.finish();
        UmengAnalytics.onEvent("reward_video_close", null);
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onAdLoaded() {
        page.rewardAdReady = true;
        UmengAnalytics.onEvent("reward_video_loaded", null);
    }

    /**
     * 广告开始播放
     */
    @Override
    public void onAdShow() {
        UmengAnalytics.onEvent("reward_video_start", null);
        UmengAnalytics.onEvent("ad_show_total", null);
        UmengAnalytics.onEvent("ad_show_not_baidu", null);
    }

    /**
     * 获得激励
     */
    @Override
    public void onAdReward() {
        // apply() commits the change in memory at once and writes it to disk asynchronously.
        SettingsStore.prefs.edit().putBoolean("wechat_unlocked", true).apply();
        EventBus.getInstance().post(new JunkScanHolder());
        UmengAnalytics.onEvent("reward_video_reward", null);
    }

    /**
     * 广告播放异常
     */
    @Override
    public void onAdError() {
        page.finishToScan = true;
        UmengAnalytics.onEvent("reward_video_error", null);
    }
}
