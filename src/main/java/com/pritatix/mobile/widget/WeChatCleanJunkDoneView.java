/*
 * Inflates a layout holding a Lottie animation, a size text and a type text, binds them to fields,
 * and counts a displayed size down to zero. Each message the handler receives subtracts tickStep
 * from remainingSize and shows the result through MemoryUtil.setSizeText, then reschedules itself
 * tickDelay ms later until the value is no longer positive. remainingSize and tickStep need to be
 * set before the first message arrives.
 */
package com.pritatix.mobile.widget;

import app.settings.MemoryUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

/**
 * Completion view whose counter updateHandler counts down on the main looper, so MemoryUtil.setSizeText
 * runs on the UI thread.
 */
public class WeChatCleanJunkDoneView extends RelativeLayout {

    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.tv_junk_size)
    public TextView tvJunkSize;
    @BindView(R.id.ty_type)
    public TextView tyType;
    @BindView(R.id.ll_main)
    public View llMain;
    public Context context;
    public long totalDuration = 5000;
    public long tickStep;
    public long tickDelay = 100;//每次播放的间隔时间
    public long remainingSize = 0;

    public WeChatCleanJunkDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout under this view, and the bind call fills
        // the @BindView fields from it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_animation_wechat_cleanjunk, this));
    }

    public WeChatCleanJunkDoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_animation_wechat_cleanjunk, this));

    }

    /**
     * 用来更新数字的handler
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // E.g. remainingSize 1000 with tickStep 300 shows 700, 400 and 100, then reaches -200,
            // shows 0 and stops.
            remainingSize -= tickStep;

            if (remainingSize > 0) {
                // The next tick is queued before the text is updated, so ticks keep coming at a
                // steady tickDelay.
                updateHandler.sendEmptyMessageDelayed(0, tickDelay);
                MemoryUtil.setSizeText(remainingSize, tvJunkSize, tyType);
            } else {
                MemoryUtil.setSizeText(0L, tvJunkSize, tyType);
                // Clears every pending message on this handler, so no queued tick can run after
                // zero has been shown.
                updateHandler.removeCallbacksAndMessages(null);
            }
        }
    };
}
