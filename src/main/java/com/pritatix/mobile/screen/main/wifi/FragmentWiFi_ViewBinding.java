/*
 * ButterKnife binding for the WiFi fragment. The constructor looks up eleven views by id under the
 * given root and assigns them to the fragment's fields, and unbind nulls the same eleven fields.
 * No click listeners are set, so unbind has nothing to detach.
 */
package com.pritatix.mobile.screen.main.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

public class FragmentWiFi_ViewBinding implements Unbinder {
  public FragmentWiFi target;

  /**
   * Each lookup throws if its id is absent or the view is not of the listed class, so the
   * fragment's layout must hold all eleven. The quoted field name only feeds the error message.
   */
  @UiThread
  public FragmentWiFi_ViewBinding(FragmentWiFi target, View source) {
    this.target = target;

    target.permiss_layout = Utils.findRequiredViewAsType(source, R.id.permiss_layout, "field 'permiss_layout'", LinearLayout.class);
    target.wifi_list = Utils.findRequiredViewAsType(source, R.id.wifi_list, "field 'wifi_list'", RecyclerView.class);
    target.lott_speed_up = Utils.findRequiredViewAsType(source, R.id.lott_speed_up, "field 'lott_speed_up'", LinearLayout.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", LinearLayout.class);
    target.detection = Utils.findRequiredViewAsType(source, R.id.detection, "field 'detection'", LinearLayout.class);
    target.refresh_list = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refresh_list'", LottieAnimationView.class);
    target.wifi_state = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifi_state'", TextView.class);
    target.tpis_open_wifi = Utils.findRequiredViewAsType(source, R.id.tpis_open_wifi, "field 'tpis_open_wifi'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.bt_open_wifi = Utils.findRequiredViewAsType(source, R.id.bt_open_wifi, "field 'bt_open_wifi'", Button.class);
    target.open_wifi_permissions = Utils.findRequiredViewAsType(source, R.id.open_wifi_permissions, "field 'open_wifi_permissions'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWiFi target = this.target;
    // The target is read and cleared first, so a second call fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds references to views of its destroyed layout, and
    // any use of these fields gets null.
    target.permiss_layout = null;
    target.wifi_list = null;
    target.lott_speed_up = null;
    target.speed = null;
    target.detection = null;
    target.refresh_list = null;
    target.wifi_state = null;
    target.tpis_open_wifi = null;
    target.tv_speed = null;
    target.bt_open_wifi = null;
    target.open_wifi_permissions = null;
  }
}
