/*
 * Looks up three views of MainActivity's layout and stores them in its fields, then clears them
 * again in unbind. The constructor fails if any id is absent. unbind may run only once per
 * binding, because a second call finds no target and throws.
 */
package com.pritatix.mobile.screen.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pritatix.mobile.R;
import com.pritatix.mobile.widget.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The quoted description only appears in the exception raised when the id is missing or
        // has a different class.
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_control_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
        target.mViewPagerHome = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'mViewPagerHome'", CustomViewPager.class);
        target.ll_padding = Utils.findRequiredView(source, R.id.layout_padding, "field 'll_padding'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomNavigationView = null;
        target.mViewPagerHome = null;
        target.ll_padding = null;
    }
}
