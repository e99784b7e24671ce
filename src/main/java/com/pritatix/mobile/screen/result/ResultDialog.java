/*
 * Dialog that reads its function from the arguments set by newInstance and fills the title and
 * result text. It loads a native ad into its container, with a ResultDialogAdListener that is
 * given this dialog. The ad manager is destroyed with the dialog.
 */
package com.pritatix.mobile.screen.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core.module.sdk.SdkInitializer;
import app.result.listeners.ResultDialogAdListener;
import base.core.feature.ad.NativeAdManager;
import base.utils.view.size.DimenUtils;

import com.pritatix.mobile.R;
import com.pritatix.mobile.utils.Config;

/** Pop-up with a function's result and a native ad. */
public class ResultDialog extends DialogFragment {
    public Config.FUNCTION function;
    public NativeAdManager adHelper;

    /**
     * The function goes in a Bundle because arguments survive recreation by the fragment manager,
     * unlike constructor parameters.
     */
    public static ResultDialog newInstance(Config.FUNCTION function) {
        ResultDialog dialog = new ResultDialog();
        Bundle args = new Bundle();
        args.putSerializable("function", function);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when the dialog was created without newInstance.
        function = (Config.FUNCTION) requireArguments().getSerializable("function");
        View view = inflater.inflate(R.layout.dialog_result, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(function.title);
        ((TextView) view.findViewById(R.id.tv_result)).setText(getResources().getStringArray(R.array.result_texts)[function.ordinal()]);
        // dismissAllowingStateLoss does not throw if the tap lands after the host has saved its
        // state.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        int width = DimenUtils.calculateAdWidth(16.0f, 2, getResources().getDisplayMetrics().widthPixels);
        // The SDK is initialised before the ad manager is built and the load starts.
        SdkInitializer.init();
        adHelper = new NativeAdManager(requireActivity(), view.findViewById(R.id.native_ad_container),
                "NATIVE_RESULT_DIALOG_AD_SLOT_ID", width, new ResultDialogAdListener(this));
        adHelper.loadAd();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adHelper is set only in onCreateView, so it is null if no view was ever made.
        if (adHelper != null) {
            adHelper.destroy();
        }
    }
}
