/*
 * Binds the seven views of SurveySpeedSuccessActivty by id into its public fields and clears them
 * on unbind; the activity binds in onCreate and unbinds in onDestroy.
 */
package com.pritatix.mobile.vallanor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatix.mobile.R;

public class SurveySpeedSuccessActivty_ViewBinding implements Unbinder {
  public SurveySpeedSuccessActivty target;

  @UiThread
  public SurveySpeedSuccessActivty_ViewBinding(SurveySpeedSuccessActivty target, View source) {
    this.target = target;

    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_downloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_downloadSpeed, "field 'tv_downloadSpeed'", TextView.class);
    target.tv_uploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_uploadSpeed, "field 'tv_uploadSpeed'", TextView.class);
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveySpeedSuccessActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tv_toolbar = null;
    target.tv_tips = null;
    target.tv_downloadSpeed = null;
    target.tv_uploadSpeed = null;
    target.tv_ping = null;
    target.nativeAdContainer = null;
  }
}
