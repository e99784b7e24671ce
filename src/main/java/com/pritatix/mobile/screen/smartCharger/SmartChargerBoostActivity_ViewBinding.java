/*
 * ButterKnife binding that assigns the toolbar text and the charger animation view of
 * SmartChargerBoostActivity, and nulls both on unbind.
 */
package com.pritatix.mobile.screen.smartCharger;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatix.mobile.R;
import com.pritatix.mobile.widget.PinChargerView;

public class SmartChargerBoostActivity_ViewBinding implements Unbinder {
  public SmartChargerBoostActivity target;

  @UiThread
  public SmartChargerBoostActivity_ViewBinding(SmartChargerBoostActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks the id or holds another view class there.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.mPinChargerView = Utils.findRequiredViewAsType(source, R.id.pinChargerView, "field 'mPinChargerView'", PinChargerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartChargerBoostActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.mPinChargerView = null;
  }
}
