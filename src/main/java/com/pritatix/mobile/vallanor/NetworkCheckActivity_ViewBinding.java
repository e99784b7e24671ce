/*
 * Binds the views of NetworkCheckActivity by id into its public fields and clears them again; the
 * activity gets this binding through ButterKnife.bind in onCreate and calls unbind in onDestroy.
 */
package com.pritatix.mobile.vallanor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;
import com.pritatix.mobile.widget.RotateLoading;

public class NetworkCheckActivity_ViewBinding implements Unbinder {
  public NetworkCheckActivity target;

  @UiThread
  public NetworkCheckActivity_ViewBinding(NetworkCheckActivity target, View source) {
    this.target = target;

    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.wifi_state = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifi_state'", TextView.class);
    target.tpis_open_wifi = Utils.findRequiredViewAsType(source, R.id.tpis_open_wifi, "field 'tpis_open_wifi'", TextView.class);
    target.wljc = Utils.findRequiredViewAsType(source, R.id.wljc, "field 'wljc'", LottieAnimationView.class);
    target.loading1 = Utils.findRequiredViewAsType(source, R.id.loading1, "field 'loading1'", RotateLoading.class);
    target.loading2 = Utils.findRequiredViewAsType(source, R.id.loading2, "field 'loading2'", RotateLoading.class);
    target.loading3 = Utils.findRequiredViewAsType(source, R.id.loading3, "field 'loading3'", RotateLoading.class);
    target.loading4 = Utils.findRequiredViewAsType(source, R.id.loading4, "field 'loading4'", RotateLoading.class);
    target.loading5 = Utils.findRequiredViewAsType(source, R.id.loading5, "field 'loading5'", RotateLoading.class);
    target.loading6 = Utils.findRequiredViewAsType(source, R.id.loading6, "field 'loading6'", RotateLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tv_toolbar = null;
    target.wifi_state = null;
    target.tpis_open_wifi = null;
    // From here the activity's wljc is null, which is why its onDestroy cancels the animation
    // before unbinding.
    target.wljc = null;
    target.loading1 = null;
    target.loading2 = null;
    target.loading3 = null;
    target.loading4 = null;
    target.loading5 = null;
    target.loading6 = null;
  }
}
