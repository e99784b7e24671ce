/*
 * Intro screen for smart charge. It sets the toolbar title and, on the boost tap, hands over to
 * SmartChargerBoostActivity.
 */
package com.pritatix.mobile.screen.smartCharger;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.utils.Config;

/**
 * Smart charger entry: tells what the optimisation does and starts it.
 */
public class SmartChargerActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charger);
        ButterKnife.bind(this);
        // The title comes from the SMART_CHARGE entry, the same one SmartChargerBoostActivity
        // uses.
        tvToolbar.setText(Config.FUNCTION.SMART_CHARGE.title);
    }

    @OnClick(R.id.tv_boost)
    public void clickBoost() {
        // finish follows the start, so back from the boost screen skips this intro.
        startActivity(new Intent(this, SmartChargerBoostActivity.class));
        finish();
    }
}
