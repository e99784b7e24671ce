/*
 * ButterKnife binding for the speed test screen. The constructor finds the five views in source by
 * id, checks their types and stores them in the activity's public fields. unbind sets those fields
 * and the stored target to null, and works only once.
 */
package com.pritatix.mobile.vallanor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

public class NetSpeedSurveyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  public NetSpeedSurveyActivity target;

  @UiThread
  public NetSpeedSurveyActivity_ViewBinding(NetSpeedSurveyActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class makes this fail at once, and the quoted text names the
    // field in the error.
    target.tv_uploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_uploadSpeed, "field 'tv_uploadSpeed'", TextView.class);
    target.tv_downloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_downloadSpeed, "field 'tv_downloadSpeed'", TextView.class);
    target.tv_title_speed = Utils.findRequiredViewAsType(source, R.id.tv_title_speed, "field 'tv_title_speed'", TextView.class);
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);
    target.lott_speed = Utils.findRequiredViewAsType(source, R.id.lott_speed, "field 'lott_speed'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetSpeedSurveyActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_uploadSpeed = null;
    target.tv_downloadSpeed = null;
    target.tv_title_speed = null;
    target.tv_ping = null;
    target.lott_speed = null;
  }
}
