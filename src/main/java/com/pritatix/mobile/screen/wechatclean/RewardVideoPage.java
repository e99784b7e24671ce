/*
 * Sets the WeChat clean title, initialises the SDK and loads a full-screen video ad whose
 * RewardVideoAdListener is given this page. The unlock button acts only once finishToScan is true;
 * it then opens WeChatJunkScanActivity and closes this page.
 */
package com.pritatix.mobile.screen.wechatclean;

import app.ads.core.wechat.RewardVideoAdListener;
import app.core.module.sdk.SdkInitializer;
import app.module.core.ad.FullVideoAdLoader;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;

/** Unlocks the WeChat clean with a reward video; with no video the button goes on to the scan. */
public class RewardVideoPage extends BaseActivity {
    public boolean rewardAdReady;
    public boolean finishToScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video_page);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.wechat_clean);
        SdkInitializer.init();
        FullVideoAdLoader.getInstance().load(this, "YOUR_AD_PLACEMENT_ID", getResources().getDisplayMetrics().widthPixels, new RewardVideoAdListener(this));
        findViewById(R.id.tv_unlock).setOnClickListener(v -> {
            // finishToScan starts false and is not set in this class, so taps made before it turns
            // true do nothing.
            if (finishToScan) {
                startActivity(new Intent(this, WeChatJunkScanActivity.class));
                finish();
            }
        });
    }
}
