/*
 * Wires the activity's content text view from its layout into the activity's field and clears it
 * again on unbind. The lookup throws if the layout lacks the view.
 */
package com.pritatix.mobile.screen.guildPermission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatix.mobile.R;

public class GuildPermissionActivity_ViewBinding implements Unbinder {
  public GuildPermissionActivity target;

  @UiThread
  public GuildPermissionActivity_ViewBinding(GuildPermissionActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuildPermissionActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
