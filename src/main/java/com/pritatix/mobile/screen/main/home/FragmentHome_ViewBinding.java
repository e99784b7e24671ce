/*
 * Connects fifteen views of FragmentHome's layout to the fragment's fields, and later clears them.
 * The constructor must run on the UI thread after the layout is inflated. Every id is required, so
 * a missing view or one of the wrong class stops binding with an exception. unbind detaches the
 * fragment from this binding before nulling the fields, so the views can be released while the
 * fragment lives on. A repeated unbind call throws instead of clearing twice.
 */
package com.pritatix.mobile.screen.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.mobile.R;

public class FragmentHome_ViewBinding implements Unbinder {
    public FragmentHome target;

    @UiThread
    public FragmentHome_ViewBinding(FragmentHome target, View source) {
        this.target = target;

        target.rcvHorizontal = Utils.findRequiredViewAsType(source, R.id.rcv_home_horizontal, "field 'rcvHorizontal'", RecyclerView.class);
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
        // Each of these four ids must resolve to a LottieAnimationView in the layout, or the class
        // check inside findRequiredViewAsType fails.
        target.fill = Utils.findRequiredViewAsType(source, R.id.fill, "field 'fill'", LottieAnimationView.class);
        target.ll_detection_wifi = Utils.findRequiredViewAsType(source, R.id.ll_detection_wifi, "field 'll_detection_wifi'", LottieAnimationView.class);
        target.lott_wifi_right = Utils.findRequiredViewAsType(source, R.id.lott_wifi_right, "field 'lott_wifi_right'", LottieAnimationView.class);
        target.fill_wifi = Utils.findRequiredViewAsType(source, R.id.fill_wifi, "field 'fill_wifi'", LottieAnimationView.class);
        target.lay_wifi_switch = Utils.findRequiredViewAsType(source, R.id.lay_wifi_switch, "field 'lay_wifi_switch'", LinearLayout.class);
        target.tips_layout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tips_layout'", RelativeLayout.class);
        target.tips_context = Utils.findRequiredViewAsType(source, R.id.tips_context, "field 'tips_context'", TextView.class);
        // No click listeners are attached here; both buttons are only assigned to fields.
        target.bt_boost = Utils.findRequiredViewAsType(source, R.id.bt_boost, "field 'bt_boost'", Button.class);
        target.bt_wifi_switch = Utils.findRequiredViewAsType(source, R.id.bt_wifi_switch, "field 'bt_wifi_switch'", Button.class);
        target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", TextView.class);
        target.wifiState = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifiState'", TextView.class);
        target.wifiSignalState = Utils.findRequiredViewAsType(source, R.id.wifi_signal_state, "field 'wifiSignalState'", TextView.class);
        target.img_signal = Utils.findRequiredViewAsType(source, R.id.img_signal, "field 'img_signal'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentHome target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here. A field added there must be added here
        // too, or the fragment keeps holding that view.
        target.rcvHorizontal = null;
        target.nativeAdContainer = null;
        target.fill = null;
        target.ll_detection_wifi = null;
        target.lott_wifi_right = null;
        target.fill_wifi = null;
        target.lay_wifi_switch = null;
        target.tips_layout = null;
        target.tips_context = null;
        target.bt_boost = null;
        target.bt_wifi_switch = null;
        target.wifiName = null;
        target.wifiState = null;
        target.wifiSignalState = null;
        target.img_signal = null;
    }
}
