/*
 * Binds WifiSpeedUpView's animation view and main view by id from the inflated source view, and
 * clears the reference on unbind; a missing id makes the lookup throw.
 */
package com.pritatix.mobile.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

public class WifiSpeedUpView_ViewBinding implements Unbinder {
  public WifiSpeedUpView target;

  @UiThread
  public WifiSpeedUpView_ViewBinding(WifiSpeedUpView target, View source) {
    this.target = target;

    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiSpeedUpView target = this.target;
    // Calling unbind a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAnimationDone = null;
  }
}
