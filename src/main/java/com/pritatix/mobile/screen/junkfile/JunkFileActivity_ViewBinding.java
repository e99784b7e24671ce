/*
 * Connects a junk-file scan screen's views from its layout into the activity's fields, and routes
 * clicks on the clean-up button to the activity's clickClean method. The constructor does every
 * lookup at once and throws on the first missing view. Unbind reverses this: it forgets the
 * activity, nulls each field, and detaches the one click listener. The clickView field is the
 * state shared by the two steps, holding the single view that got a listener so unbind can remove
 * it.
 */
package com.pritatix.mobile.screen.junkfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;
import com.pritatix.mobile.widget.AnimatedExpandableListView;
import com.pritatix.mobile.widget.CleanJunkDoneView;
import com.pritatix.mobile.widget.RotateLoading;

public class JunkFileActivity_ViewBinding implements Unbinder {
  public JunkFileActivity target;

  public View clickView;

  @UiThread
  public JunkFileActivity_ViewBinding(JunkFileActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mListView'", AnimatedExpandableListView.class);
    target.mTvTotalCache = Utils.findRequiredViewAsType(source, R.id.tvTotalCache, "field 'mTvTotalCache'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
    target.mTvNoJunk = Utils.findRequiredViewAsType(source, R.id.tvNoJunk, "field 'mTvNoJunk'", TextView.class);
    View view;
    // The button is looked up once as a plain View, so the same reference can be cast into the
    // field and also receive the listener. The description names both the field and the method in
    // any missing-view error.
    view = Utils.findRequiredView(source, R.id.btnCleanUp, "field 'mBtnCleanUp' and method 'clickClean'");
    target.mBtnCleanUp = Utils.castView(view, R.id.btnCleanUp, "field 'mBtnCleanUp'", Button.class);
    clickView = view;
    // DebouncingOnClickListener calls doClick instead of onClick, so a tap that arrives right
    // after another is dropped rather than starting a second clean.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClean();
      }
    });
    // Unlike the other lookups, the loading view is kept as a plain View with no cast, so any view
    // type with this id is accepted.
    target.mViewLoading = Utils.findRequiredView(source, R.id.viewLoading, "field 'mViewLoading'");
    target.mRotateloadingApks = Utils.findRequiredViewAsType(source, R.id.rotateloadingApks, "field 'mRotateloadingApks'", RotateLoading.class);
    target.mRotateloadingCache = Utils.findRequiredViewAsType(source, R.id.rotateloadingCache, "field 'mRotateloadingCache'", RotateLoading.class);
    target.mRotateloadingDownloadFiles = Utils.findRequiredViewAsType(source, R.id.rotateloadingDownload, "field 'mRotateloadingDownloadFiles'", RotateLoading.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.mCleanJunkDoneView = Utils.findRequiredViewAsType(source, R.id.cleanJunkDoneView, "field 'mCleanJunkDoneView'", CleanJunkDoneView.class);
    target.ll_anmation_scanjunk = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scanjunk, "field 'll_anmation_scanjunk'", LottieAnimationView.class);
    target.icon_anmation_end = Utils.findRequiredViewAsType(source, R.id.icon_anmation_end, "field 'icon_anmation_end'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTvTotalCache = null;
    target.mTvType = null;
    target.mTvNoJunk = null;
    target.mBtnCleanUp = null;
    target.mViewLoading = null;
    target.mRotateloadingApks = null;
    target.mRotateloadingCache = null;
    target.mRotateloadingDownloadFiles = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.mCleanJunkDoneView = null;
    target.ll_anmation_scanjunk = null;
    target.icon_anmation_end = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, which
    // nulling the target field alone would not release.
    clickView.setOnClickListener(null);
    clickView = null;


  }
}
