/*
 * Fills the bound view fields of WeChatCleanJunkDoneView by looking up ids in the inflated source
 * view and casting each to the field's type, then clears fields on unbind. findRequiredView throws
 * when an id is absent from the source view, so the layout must contain every one of these ids.
 */
package com.pritatix.mobile.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

public class WeChatCleanJunkDoneView_ViewBinding implements Unbinder {
  public WeChatCleanJunkDoneView target;

  @UiThread
  public WeChatCleanJunkDoneView_ViewBinding(WeChatCleanJunkDoneView target, View source) {
    this.target = target;

    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.tvJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'tvJunkSize'", TextView.class);
    target.tyType = Utils.findRequiredViewAsType(source, R.id.ty_type, "field 'tyType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatCleanJunkDoneView target = this.target;
    // unbind can run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the bound views held by the target.
    target.llAnimationDone = null;
    target.tvJunkSize = null;
    target.tyType = null;
  }
}
