/*
 * ButterKnife binding that sets tvToolbar and sends taps on the boost view to clickBoost. unbind
 * clears both.
 */
package com.pritatix.mobile.screen.smartCharger;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatix.mobile.R;

public class SmartChargerActivity_ViewBinding implements Unbinder {
  public SmartChargerActivity target;

  public View boostView;

  @UiThread
  public SmartChargerActivity_ViewBinding(SmartChargerActivity target, View source) {
    this.target = target;

    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    View view;
    // The button is bound only to a method, not a field, so the description names just clickBoost
    // and the view is held only in boostView.
    view = Utils.findRequiredView(source, R.id.tv_boost, "method 'clickBoost'");
    boostView = view;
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
    SmartChargerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;

    // Detaching the listener releases the target it captured.
    boostView.setOnClickListener(null);
    boostView = null;
  }
}
