/*
 * Finds RocketScanView's animation view and caption text view under the source and assigns them to
 * the target. unbind drops the target reference and sets llAnimationDone to null, so a second
 * unbind throws.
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

public class RocketScanView_ViewBinding implements Unbinder {
  public RocketScanView target;

  @UiThread
  public RocketScanView_ViewBinding(RocketScanView target, View source) {
    this.target = target;

    // A missing id, or a view of another type, raises an exception naming the field.
    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RocketScanView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAnimationDone = null;
  }
}
