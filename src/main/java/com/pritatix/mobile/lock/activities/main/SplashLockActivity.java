package com.pritatix.mobile.lock.activities.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.utils.Config;

/**
 * App lock, opened once overlay and usage access are granted: its plain page.
 */
public class SplashLockActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, or the toolbar lookup finds nothing.
        setContentView(R.layout.activity_splash_lock);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Config.FUNCTION.APP_LOCK.title);
    }
}
