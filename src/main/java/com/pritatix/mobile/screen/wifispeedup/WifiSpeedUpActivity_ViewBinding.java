/*
 * Sets the activity's wifiSpeedUpView field to the layout view with id wifiSpeedUpView, and nulls
 * both the field and its own target reference on unbind.
 */
package com.pritatix.mobile.screen.wifispeedup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatix.mobile.R;
import com.pritatix.mobile.widget.WifiSpeedUpView;

public class WifiSpeedUpActivity_ViewBinding implements Unbinder {

    public WifiSpeedUpActivity target;

    @UiThread
    public WifiSpeedUpActivity_ViewBinding(WifiSpeedUpActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or has another type, so a broken
        // layout fails at bind time rather than at first use.
        target.wifiSpeedUpView = Utils.findRequiredViewAsType(source, R.id.wifiSpeedUpView, "field 'wifiSpeedUpView'", WifiSpeedUpView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiSpeedUpActivity target = this.target;
        // The first unbind nulls target, so any second call throws here instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.wifiSpeedUpView = null;
    }
}
