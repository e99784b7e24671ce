/*
 * Wires a PinChargerView to its child views: the constructor finds three Lottie animation views
 * and one text view under the source view and stores them in the target's fields, and unbind sets
 * those four fields back to null. The target reference is cleared first, so a second unbind
 * throws.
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

public class PinChargerView_ViewBinding implements Unbinder {
  public PinChargerView target;

  @UiThread
  public PinChargerView_ViewBinding(PinChargerView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout without any of these ids cannot be bound.
    target.llAnimationStart2 = Utils.findRequiredViewAsType(source, R.id.ll_anmation_start_2, "field 'llAnimationStart2'", LottieAnimationView.class);
    target.llAnimationStart1 = Utils.findRequiredViewAsType(source, R.id.ll_anmation_start_1, "field 'llAnimationStart1'", LottieAnimationView.class);
    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinChargerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAnimationStart2 = null;
    target.llAnimationStart1 = null;
    target.llAnimationDone = null;
    target.tvContent = null;
  }
}
