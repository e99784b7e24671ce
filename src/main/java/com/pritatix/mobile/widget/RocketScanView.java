/*
 * Shows a rocket speed-up Lottie animation with a caption, built the same way as PowerScanView.
 * The constructors store the context, inflate layout_animation_rocket into this view, bind two
 * fields, then load the animation JSON and its image folder from assets. setContent shows an HTML
 * caption and hide takes the view out of layout.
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

public class RocketScanView extends RelativeLayout {

    public Context context;
    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public RocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RocketScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setContent(String content) {
        tvContent.setText(Html.fromHtml(content));
    }

    public final void initView() {
        // Binding has to come before setImageAssetsFolder, since llAnimationDone is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_animation_rocket, this));
        llAnimationDone.setImageAssetsFolder("speed_up/images");
        llAnimationDone.setAnimation("speed_up/speed.json");
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the view stops taking up space in its parent.
        setVisibility(GONE);
    }
}
