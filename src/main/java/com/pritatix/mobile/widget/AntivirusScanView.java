/*
 * A compound view that inflates the antivirus scan layout into itself. It keeps the scanned-item
 * text, the progress bar and label, and the virus and dangerous rows for callers to show. It also
 * prepares two one-second animators, one fading the scan animation out and one filling the bar to
 * 100, which it never starts itself. setContent and setProgress update the texts, and
 * onScanComplete hides the whole view.
 */
package com.pritatix.mobile.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritatix.mobile.R;

/**
 * Antivirus scan animation: the scanned item, the progress and the virus/dangerous rows that fade in.
 */
public class AntivirusScanView extends LinearLayout {
    public TextView tvContent;
    public TextView tvProgress;
    public ProgressBar pbScan;
    public View llVirus;
    public View llDangerous;
    public Animator animationScan;
    public Animator animationProgress;

    public AntivirusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_antivirus_scan, this);
        tvContent = findViewById(R.id.tv_antivirus_content);
        tvProgress = findViewById(R.id.tv_antivirus_progress);
        pbScan = findViewById(R.id.pb_antivirus_scan);
        llVirus = findViewById(R.id.ll_scan_virus);
        llDangerous = findViewById(R.id.ll_scan_dangerous);
        // Fades the view with id lav_antivirus_scan from fully opaque to invisible over 1000 ms.
        // That view is not kept in a field.
        animationScan = ObjectAnimator.ofFloat(findViewById(R.id.lav_antivirus_scan), "alpha", 1f, 0f).setDuration(1000L);
        // With one value given, the animator runs from the bar's progress at start time up to 100.
        animationProgress = ObjectAnimator.ofInt(pbScan, "progress", 100).setDuration(1000L);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setProgress(int progress) {
        pbScan.setProgress(progress);
        // The label follows the bar exactly: 42 shows as "42%". Values are not clamped here.
        tvProgress.setText(progress + "%");
    }

    public void onScanComplete() {
        // GONE also frees the layout space the view took.
        setVisibility(GONE);
    }
}
