/*
 * Binds FunctionDialog's five view fields and routes clicks on its two clickable views to the
 * dialog's click method. Views that get listeners are kept in this binding's own fields so that
 * unbind can remove the listeners. After unbind the dialog holds no views.
 */
package com.pritatix.mobile.screen.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatix.mobile.R;

public class FunctionDialog_ViewBinding implements Unbinder {
    public FunctionDialog target;

    public View closeImageView;
    public View ramCleanButtonView;

    @UiThread
    public FunctionDialog_ViewBinding(FunctionDialog target, View source) {
        this.target = target;

        target.tvCleanTitle = Utils.findRequiredViewAsType(source, R.id.tv_clean_title, "field 'tvCleanTitle'", TextView.class);
        target.tvCleanDetail = Utils.findRequiredViewAsType(source, R.id.tv_clean_detail, "field 'tvCleanDetail'", TextView.class);
        View view;
        // btnSelbeRa both receives the view and gets the click handler, so one lookup serves
        // both.
        view = Utils.findRequiredView(source, R.id.clean_ram_btn, "field 'btnSelbeRa' and method 'click'");
        // castView checks that the found view is a Button, and reports a failure under the field
        // name.
        target.btnSelbeRa = Utils.castView(view, R.id.clean_ram_btn, "field 'btnSelbeRa'", Button.class);
        ramCleanButtonView = view;
        // A DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still pending, so a double tap does not call click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.img_bg_clean = Utils.findRequiredViewAsType(source, R.id.img_bg_clean, "field 'img_bg_clean'", ImageView.class);
        target.cleanNotifyImgCenter = Utils.findRequiredViewAsType(source, R.id.clean_notify_img_center, "field 'cleanNotifyImgCenter'", LinearLayout.class);
        // The close image has only a method binding, so it is found as a plain View and never
        // stored on the dialog.
        view = Utils.findRequiredView(source, R.id.clean_close_img, "method 'click'");
        closeImageView = view;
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
        FunctionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCleanTitle = null;
        target.tvCleanDetail = null;
        target.btnSelbeRa = null;
        target.img_bg_clean = null;
        target.cleanNotifyImgCenter = null;

        // Removing the listeners stops a late tap from calling click on a dialog whose view fields
        // are already null.
        ramCleanButtonView.setOnClickListener(null);
        ramCleanButtonView = null;
        closeImageView.setOnClickListener(null);
        closeImageView = null;
    }
}
