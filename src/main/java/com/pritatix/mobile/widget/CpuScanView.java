/*
 * A compound view for the CPU cooler scan. The constructor stores the context, inflates its layout
 * into itself, binds the two child views and loads the CPU Lottie animation from the assets.
 * setContent shows HTML-formatted text, and hide removes the view from layout.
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
 * CPU cooler scan animation view; it inflates its own layout into itself when constructed.
 */
public class CpuScanView extends RelativeLayout {
    public Context context;

    @BindView(R.id.ll_anmation_scan)
    public LottieAnimationView llAnimationScan;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public CpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        // inflate with this as root attaches the layout and returns this, so binding searches the
        // view's own tree. initView must run after the context is stored, as the constructor does.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_animation_cpu, this));
        llAnimationScan.setAnimation("cpu/cpu.json");
    }

    public void setContent(String content) {
        // The text is parsed as HTML, so tags such as <b> show as styling and not as literal text.
        tvContent.setText(Html.fromHtml(content));
    }

    public void hide() {
        setVisibility(GONE);
    }
}
