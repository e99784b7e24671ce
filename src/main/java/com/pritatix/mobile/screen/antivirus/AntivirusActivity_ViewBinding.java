/*
 * Binds an AntivirusActivity's views from a layout root and routes five clickable views to the
 * activity's single click method. The constructor looks up each required view by id and assigns it
 * to a field on the activity. It keeps its own references to the clickable views so that unbind
 * can detach their listeners later. unbind reverses all of this and may run only once per binding.
 */
package com.pritatix.mobile.screen.antivirus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatix.mobile.R;
import com.pritatix.mobile.widget.AntivirusScanView;

public class AntivirusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which later calls use to detect that the bindings are already cleared.
   */
  public AntivirusActivity target;

  /**
   * These five fields hold the views that received click listeners, so unbind can remove them
   * without looking them up again.
   */
  public View viewMenuToolbar;

  public View viewCheckVirus;

  public View viewCheckDangerous;

  public View viewSkipDangerous;

  public View viewResolveAll;

  @UiThread
  public AntivirusActivity_ViewBinding(final AntivirusActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.mAntivirusScanView = Utils.findRequiredViewAsType(source, R.id.antivirusScanView, "field 'mAntivirusScanView'", AntivirusScanView.class);
    target.tvVirusNumber = Utils.findRequiredViewAsType(source, R.id.tv_number_virus, "field 'tvVirusNumber'", TextView.class);
    target.tvDangerousNumber = Utils.findRequiredViewAsType(source, R.id.tv_number_dangerous, "field 'tvDangerousNumber'", TextView.class);
    target.llBackground = Utils.findRequiredView(source, R.id.ll_background, "field 'llBackground'");
    target.tvTotalIssues = Utils.findRequiredViewAsType(source, R.id.tv_total_issues, "field 'tvTotalIssues'", TextView.class);
    target.llVirus = Utils.findRequiredView(source, R.id.ll_virus, "field 'llVirus'");
    target.llDangerous = Utils.findRequiredView(source, R.id.ll_dangerous, "field 'llDangerous'");
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
    target.imMenuToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
    viewMenuToolbar = view;
    // Every listener calls the same target.click, so the activity must tell the sources apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The remaining four views get only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_check_virus, "method 'click'");
    viewCheckVirus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_dangerous, "method 'click'");
    viewCheckDangerous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_dangerous, "method 'click'");
    viewSkipDangerous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resolve_all, "method 'click'");
    viewResolveAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AntivirusActivity target = this.target;
    // A second unbind reaches this throw because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBackToolbar = null;
    target.tvToolbar = null;
    target.mAntivirusScanView = null;
    target.tvVirusNumber = null;
    target.tvDangerousNumber = null;
    target.llBackground = null;
    target.tvTotalIssues = null;
    target.llVirus = null;
    target.llDangerous = null;
    target.imMenuToolbar = null;

    // Clearing listeners drops the anonymous listeners, which hold the activity.
    viewMenuToolbar.setOnClickListener(null);
    viewMenuToolbar = null;
    viewCheckVirus.setOnClickListener(null);
    viewCheckVirus = null;
    viewCheckDangerous.setOnClickListener(null);
    viewCheckDangerous = null;
    viewSkipDangerous.setOnClickListener(null);
    viewSkipDangerous = null;
    viewResolveAll.setOnClickListener(null);
    viewResolveAll = null;
  }
}
