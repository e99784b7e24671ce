/*
 * Hosts a Lottie animation whose data comes from wifi_speed.json and whose images come from the
 * wifi_speed_up/ asset folder. Both constructors store the context and call initView, which
 * inflates the layout, binds its views and loads the animation.
 */
package com.pritatix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

public class WifiSpeedUpView extends RelativeLayout {

    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.ll_main)
    public View llMain;
    public Context context;

    public WifiSpeedUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WifiSpeedUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Runs only after the context field is set, because inflation uses it.
     */
    public final void initView() {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_animation_wifi, this));
        // The image folder is set before the animation is loaded, so the images referenced by the
        // JSON are looked up in that folder.
        llAnimationDone.setImageAssetsFolder("wifi_speed_up/");
        llAnimationDone.setAnimation("wifi_speed.json");
    }


}
