/*
 * Shows a battery Lottie animation with a caption. Both constructors inflate the layout into this
 * view and let ButterKnife fill the annotated fields, then point the animation at its JSON file
 * and image folder in assets. Callers then set the caption as HTML and hide the view when done.
 */
package com.pritatix.mobile.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

public class PowerScanView extends RelativeLayout {
    public Context context;

    @BindView(R.id.ll_main)
    public View llMain;
    @BindView(R.id.ll_anmation_deal)
    public LottieAnimationView ll_anmation_deal;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public PowerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PowerScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Passing this as root attaches the layout's children here. Binding has to come before the
        // Lottie calls below, since the fields are null until ButterKnife assigns them.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_anmation_power, this));

        ll_anmation_deal.setImageAssetsFolder("batter/images");
        ll_anmation_deal.setAnimation("batter/battery.json");
    }

    public void setContent(String content) {
        // The string is parsed as HTML, so tags such as <b> become styling instead of literal
        // text.
        tvContent.setText(Html.fromHtml(content));
    }

    public void hide() {
        setVisibility(GONE);
    }
}
