/*
 * Copies four views from an inflated layout into FragmentInfo's fields by id and nulls them again
 * on unbind; ButterKnife.bind in FragmentInfo.onCreateView creates it.
 */
package com.pritatix.mobile.screen.main.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritatix.mobile.R;
import com.pritatix.mobile.widget.CustomViewPager;

public class FragmentInfo_ViewBinding implements Unbinder {
  public FragmentInfo target;

  @UiThread
  public FragmentInfo_ViewBinding(FragmentInfo target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewPager'", CustomViewPager.class);
    target.slideUnlock = Utils.findRequiredViewAsType(source, R.id.silde_unlock, "field 'slideUnlock'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInfo target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.slideUnlock = null;
    target.tv_data = null;
  }
}
