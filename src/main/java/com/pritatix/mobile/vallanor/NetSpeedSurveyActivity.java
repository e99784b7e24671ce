/*
 * Runs a Wi-Fi speed test screen. onCreate sets the layout, binds the five reading views and sets
 * the toolbar title. It then starts WifiController with a NetSpeedSurveyListener that holds this
 * activity, so the readings it reports reach the views bound here.
 */
package com.pritatix.mobile.vallanor;

import app.vallanor.callback.NetSpeedSurveyListener;
import net.melnovio.WifiController;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;

/**
 * Wi-Fi speed test screen; WifiController measures, NetSpeedSurveyListener shows the readings.
 */
public class NetSpeedSurveyActivity extends BaseActivity {
    public static final String TAG = "NetSpeedSurveyActivity";

    @BindView(R.id.tv_uploadSpeed)
    public TextView tv_uploadSpeed;
    @BindView(R.id.tv_downloadSpeed)
    public TextView tv_downloadSpeed;
    @BindView(R.id.tv_title_speed)
    public TextView tv_title_speed;
    @BindView(R.id.tv_ping)
    public TextView tv_ping;
    @BindView(R.id.lott_speed)
    public LottieAnimationView lott_speed;

    /**
     * Opens this screen from the given context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NetSpeedSurveyActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_speed_survey);
        // Binding must follow setContentView, since the views exist only after inflation.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.wifi_speed_title);
        // The test starts only once the views are bound, so the listener never finds the fields
        // null.
        WifiController.getInstance().start(new NetSpeedSurveyListener(this));
    }
}
