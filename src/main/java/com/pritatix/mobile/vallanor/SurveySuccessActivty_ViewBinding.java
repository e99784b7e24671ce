/*
 * Binds and releases the four views SurveySuccessActivty uses. The constructor copies each
 * required view from the source into the activity's fields, and unbind clears them so the activity
 * no longer holds them.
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

public class SurveySuccessActivty_ViewBinding implements Unbinder {
  public SurveySuccessActivty target;

  @UiThread
  public SurveySuccessActivty_ViewBinding(SurveySuccessActivty target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is of
    // another type.
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.tv_netname = Utils.findRequiredViewAsType(source, R.id.tv_netname, "field 'tv_netname'", TextView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveySuccessActivty target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tv_toolbar = null;
    target.tv_netname = null;
    target.nativeAdContainer = null;
  }
}
