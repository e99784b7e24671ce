/*
 * Shows a dialog that offers one app function, chosen by a Config.FUNCTION value, and hands that
 * value to the host activity when its button is pressed. onCreateDialog restores the value,
 * inflates and binds the layout, and fills the image and texts from the value's dialog resources.
 * onStart then styles the window. show prevents stacking duplicates and logs analytics for the
 * wifi speed case.
 */
package com.pritatix.mobile.screen.main.home;

import app.common.util.helpers.CommonUtils;
import cleaner.core.base.utils.SettingsStore;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.UmengAnalytics;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseActivity;
import com.pritatix.mobile.screen.main.MainActivity;
import com.pritatix.mobile.utils.Config;
import com.pritatix.mobile.wifi.wifilibrary.WiFiManager;

import org.litepal.LitePalApplication;

public class FunctionDialog extends DialogFragment {

    @BindView(R.id.tv_clean_title)
    public TextView tvCleanTitle;

    @BindView(R.id.tv_clean_detail)
    public TextView tvCleanDetail;

    @BindView(R.id.img_bg_clean)
    public ImageView img_bg_clean;

    @BindView(R.id.clean_ram_btn)
    public Button btnSelbeRa;

    @BindView(R.id.clean_notify_img_center)
    public LinearLayout cleanNotifyImgCenter;

    /**
     * Defaults to PHONE_BOOST, so a dialog shown without setting function offers phone boost. It is
     * kept in the saved state, so a recreated dialog offers the same function.
     */
    public Config.FUNCTION function = Config.FUNCTION.PHONE_BOOST;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("function", function);
    }

    /**
     * Both the close image and the main button land here. Only the main button passes the function
     * to the activity, and either way the dialog is dismissed.
     */
    @OnClick({R.id.clean_close_img, R.id.clean_ram_btn})
    public void click(View view) {
        if (view.getId() == R.id.clean_ram_btn) {
            BaseActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.handleFunction(function);
            }
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // This restores the value saved in onSaveInstanceState after recreation; without it the
        // field would fall back to PHONE_BOOST.
        if (savedInstanceState != null) {
            function = (Config.FUNCTION) savedInstanceState.getSerializable("function");
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_function, null);
        // Binding must come before the setters below, since the view fields stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, view);

        img_bg_clean.setImageDrawable(ContextCompat.getDrawable(LitePalApplication.getContext(), function.dialogBg));
        tvCleanTitle.setText(function.dialogTitle);
        btnSelbeRa.setText(function.dialogBtn);
        if(function==Config.FUNCTION.WIFI_SPEED){
            // Only WIFI_SPEED fills a format argument in its detail string, with the speed-up
            // percentage followed by "%".
            tvCleanDetail.setText(getString(function.dialogDetail, CommonUtils.appendPercent(new StringBuilder(), WiFiManager.getInstance(getContext()).upSpeedPercent, "%")));
        }else{
            tvCleanDetail.setText(function.dialogDetail);
        }
        mBuilder.setView(view);
        return mBuilder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 0.7 dims the content behind by 70%; it takes effect only because FLAG_DIM_BEHIND is
            // set on the next line.
            lp.dimAmount = 0.7f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setAttributes(lp);

            // Back cancels the dialog but a tap outside it does not, so the user leaves through
            // the close image, the button or back.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            // A transparent background removes the default window frame, so only the inflated
            // layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The tag argument is ignored in favour of the class name, so a second show while a
        // FunctionDialog is attached to this manager adds nothing.
        String className = FunctionDialog.class.getSimpleName();
        if (manager.findFragmentByTag(className) == null) {
            super.show(manager, className);
        }
        // The event is logged on every call, even when the duplicate check skipped showing. It
        // records whether SettingsStore.isWechatUnlocked was true.
        if(function==Config.FUNCTION.WIFI_SPEED){
            if(SettingsStore.isWechatUnlocked()){
                UmengAnalytics.onEvent("wifi_dialog_show_unlocked", null);
            }else{
                UmengAnalytics.onEvent("wifi_dialog_show_locked", null);
            }
        }
    }
}
