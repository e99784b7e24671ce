/*
 * ButterKnife binding for PhoneBoostActivity. It fills seven view fields from the root view and
 * routes taps on the boost button to clickBoost. The button view is also kept in boostView,
 * because unbind must detach its listener after the target's fields are cleared.
 */
package com.pritatix.mobile.screen.phoneboost;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatix.mobile.R;
import com.pritatix.mobile.widget.CpuScanView;
import com.pritatix.mobile.widget.PowerScanView;
import com.pritatix.mobile.widget.RocketScanView;

public class PhoneBoostActivity_ViewBinding implements Unbinder {
  public PhoneBoostActivity target;

  public View boostView;

  @UiThread
  public PhoneBoostActivity_ViewBinding(PhoneBoostActivity target, View source) {
    this.target = target;

    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvNumberAppKill = Utils.findRequiredViewAsType(source, R.id.tv_number_app_kill, "field 'tvNumberAppKill'", TextView.class);
    target.rcvApp = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcvApp'", RecyclerView.class);
    target.mRocketScanView = Utils.findRequiredViewAsType(source, R.id.rocketScanView, "field 'mRocketScanView'", RocketScanView.class);
    target.mCpuScanView = Utils.findRequiredViewAsType(source, R.id.cpuScanView, "field 'mCpuScanView'", CpuScanView.class);
    target.mPowerScanView = Utils.findRequiredViewAsType(source, R.id.powerScanView, "field 'mPowerScanView'", PowerScanView.class);
    View view;
    // One lookup serves both the btnBoost field and the click method, so the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_boost, "field 'btnBoost' and method 'clickBoost'");
    target.btnBoost = Utils.castView(view, R.id.tv_boost, "field 'btnBoost'", Button.class);
    boostView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its reset, so a
    // fast double tap reaches clickBoost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoostActivity target = this.target;
    // A second call fails here, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.tvNumberAppKill = null;
    target.rcvApp = null;
    target.btnBoost = null;
    target.mRocketScanView = null;
    target.mCpuScanView = null;
    target.mPowerScanView = null;

    // Removing the listener means its inner class, which captures target, no longer keeps the
    // activity reachable through the view.
    boostView.setOnClickListener(null);
    boostView = null;
  }
}
