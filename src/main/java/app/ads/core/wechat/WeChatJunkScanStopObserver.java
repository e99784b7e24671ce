/*
 * Ends a WeChat junk scan when the stop callback fires: it clears the scanning flag, opens the
 * WeChat-clean result screen, then finishes the scan activity.
 */
package app.ads.core.wechat;

import cleaner.core.base.view.callback.StopCallback;

import com.pritatix.mobile.screen.wechatclean.WeChatJunkScanActivity;
import com.pritatix.mobile.utils.Config;

public class WeChatJunkScanStopObserver implements StopCallback {
    public final WeChatJunkScanActivity activity;

    public WeChatJunkScanStopObserver(WeChatJunkScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        activity.scanning = false; // 设置扫描是否完成的flag
        activity.openResultScreen(Config.FUNCTION.WE_CHAT_CLEAN); // 跳转结果页面
        activity.finish();
    }
}
