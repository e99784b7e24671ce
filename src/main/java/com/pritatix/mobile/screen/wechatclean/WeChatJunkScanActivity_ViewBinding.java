/*
 * Wires the WeChat scan activity's view fields to the views in its inflated layout, and later
 * releases them. The constructor looks up each of the nine views by id, checks its type and stores
 * it straight into the activity's public fields. unbind later sets the same fields to null and
 * drops the activity, so the binding can be undone only once.
 */
package com.pritatix.mobile.screen.wechatclean;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;
import com.pritatix.mobile.widget.WeChatCleanJunkDoneView;

/**
 * Binds the WeChat scan screen's views.
 */
public class WeChatJunkScanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null means the bindings are already cleared.
   */
  public WeChatJunkScanActivity target;

  @UiThread
  public WeChatJunkScanActivity_ViewBinding(WeChatJunkScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent from source or the view has another
    // class. The quoted description names the field in that error.
    target.tv_boost = Utils.findRequiredViewAsType(source, R.id.tv_boost, "field 'tv_boost'", Button.class);
    target.ll_anmation_scan = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scan, "field 'll_anmation_scan'", LottieAnimationView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvTotalCache = Utils.findRequiredViewAsType(source, R.id.tvTotalCache, "field 'tvTotalCache'", TextView.class);
    target.rcv_app = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcv_app'", RecyclerView.class);
    target.selectJunkSize = Utils.findRequiredViewAsType(source, R.id.selectJunkSize, "field 'selectJunkSize'", TextView.class);
    target.junkImg = Utils.findRequiredViewAsType(source, R.id.junkImg, "field 'junkImg'", ImageView.class);
    target.cleanJunkDoneView = Utils.findRequiredViewAsType(source, R.id.cleanJunkDoneView, "field 'cleanJunkDoneView'", WeChatCleanJunkDoneView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatJunkScanActivity target = this.target;
    // A second unbind call ends here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later call sees the cleared
    // state.
    this.target = null;

    target.tv_boost = null;
    target.ll_anmation_scan = null;
    target.imBack = null;
    target.tvToolbar = null;
    target.tvTotalCache = null;
    target.rcv_app = null;
    target.selectJunkSize = null;
    target.junkImg = null;
    target.cleanJunkDoneView = null;
  }
}
