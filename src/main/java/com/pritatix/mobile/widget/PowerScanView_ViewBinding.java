/*
 * Fills PowerScanView's three bound fields from the source view and sets them to null again on
 * unbind. ll_main is looked up without a type check, while the other two must be a
 * LottieAnimationView and a TextView.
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

public class PowerScanView_ViewBinding implements Unbinder {
  public PowerScanView target;

  @UiThread
  public PowerScanView_ViewBinding(PowerScanView target, View source) {
    this.target = target;

    target.ll_anmation_deal = Utils.findRequiredViewAsType(source, R.id.ll_anmation_deal, "field 'll_anmation_deal'", LottieAnimationView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerScanView target = this.target;
    // The target reference is dropped before the fields are cleared, so a repeated unbind stops at
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_anmation_deal = null;
    target.llMain = null;
    target.tvContent = null;
  }
}
