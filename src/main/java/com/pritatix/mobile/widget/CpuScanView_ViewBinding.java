/*
 * ButterKnife binding for CpuScanView. It fills the Lottie view and the text view by id with a
 * type check, and unbind nulls them and the target once.
 */
package com.pritatix.mobile.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

public class CpuScanView_ViewBinding implements Unbinder {
  public CpuScanView target;

  @UiThread
  public CpuScanView_ViewBinding(CpuScanView target, View source) {
    this.target = target;

    // Fails at once if ll_anmation_scan is missing or not a LottieAnimationView.
    target.llAnimationScan = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scan, "field 'llAnimationScan'", LottieAnimationView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpuScanView target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAnimationScan = null;
    target.tvContent = null;
  }
}
