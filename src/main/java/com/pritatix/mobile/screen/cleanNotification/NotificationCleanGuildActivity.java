/*
 * Marks the notification cleaner as opened, then starts a slide-in of the phone image with a
 * NotificationGuideFadeListener attached. fadeInView and createAnimator build the two kinds of
 * alpha animation the later steps use. The button passes the notification function to
 * handleFunction.
 */
package com.pritatix.mobile.screen.cleanNotification;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import app.ui.flow.page.notification.NotificationGuideAnimationListener;
import app.ui.flow.page.notification.NotificationGuideFadeListener;
import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.utils.Config;

/**
 * First-use guide of the notification cleaner: the phone slides in, the clean bubble fades in,
 * then the stars twinkle; the button leads on to the access gate.
 */
public class NotificationCleanGuildActivity extends BaseActivity {
    /**
     * The bubble image and the seven star images, all found in onCreate before any animation
     * starts.
     */
    public View mIvItem1, mIvStart00, mIvStart01, mIvStart02, mIvStart10, mIvStart11, mIvStart12, mIvStart13;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_guild);
        mIvItem1 = findViewById(R.id.iv_item1);
        mIvStart00 = findViewById(R.id.iv_start_00);
        mIvStart01 = findViewById(R.id.iv_start_01);
        mIvStart02 = findViewById(R.id.iv_start_02);
        mIvStart10 = findViewById(R.id.iv_start_10);
        mIvStart11 = findViewById(R.id.iv_start_11);
        mIvStart12 = findViewById(R.id.iv_start_12);
        mIvStart13 = findViewById(R.id.iv_start_13);
        SettingsStore.markFunctionOpened(Config.FUNCTION.NOTIFICATION_MANAGER);
        // Moves the phone from 300 pixels below its place back to 0 over 600 ms.
        Animator slideIn = ObjectAnimator.ofFloat(findViewById(R.id.iv_phone), "translationY", 300f, 0f).setDuration(600);
        slideIn.addListener(new NotificationGuideFadeListener(this));
        slideIn.start();
        findViewById(R.id.btn_open).setOnClickListener(v -> handleFunction(Config.FUNCTION.NOTIFICATION_MANAGER));
    }

    /**
     * Fades the view from invisible to opaque over 500 ms after the given delay in ms, and
     * attaches a NotificationGuideAnimationListener to that animation.
     */
    public void fadeInView(View view, int delay) {
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(500);
        animator.setStartDelay(delay);
        animator.addListener(new NotificationGuideAnimationListener(this));
        animator.start();
    }

    /**
     * Builds a 1600 ms fade in and back out that repeats forever after its start delay, and
     * returns it without starting it; the caller must start it, and it runs until cancelled.
     */
    public Animator createAnimator(View view, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f).setDuration(1600);
        animator.setStartDelay(delay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
