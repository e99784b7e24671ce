/*
 * A compound view for the smart-charger animation. It inflates its own layout, binds three Lottie
 * views and the text below them, and loads the two start animations from the assets. setContent
 * shows HTML-formatted analysis text.
 */
package com.pritatix.mobile.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

/**
 * Smart-charger animation view with the analysis text under it.
 */
public class PinChargerView extends RelativeLayout {
    @BindView(R.id.ll_anmation_start_2)
    public LottieAnimationView llAnimationStart2;
    @BindView(R.id.ll_anmation_start_1)
    public LottieAnimationView llAnimationStart1;
    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public PinChargerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root returns this, so ButterKnife looks up the ids in this view's
        // own tree.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_animation_pin, this));
        // Only the two start views get an animation here; llAnimationDone keeps whatever its
        // layout gives it.
        llAnimationStart1.setAnimation("pin/start_1.json");
        llAnimationStart2.setAnimation("pin/start_2.json");
    }

    public void setContent(String content) {
        tvContent.setText(Html.fromHtml(content));
    }
}
