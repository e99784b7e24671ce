/*
 * Inflates a one-button notice. Both the button and a cancel by back press or outside tap close
 * the dialog and call onCancelListener, so the caller learns of the close either way.
 * onCancelListener must be set before the dialog shows.
 */
package com.pritatix.mobile.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pritatix.mobile.R;

/**
 * Tells the user WeChat is not installed; closing it calls onCancelListener.
 */
public class DialogNoInstallWeChat extends DialogFragment {
    public View.OnClickListener onCancelListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_install_wechat, container, false);
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            onCancelListener.onClick(v);
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // No clicked view exists on cancel, so the dialog's root view is passed instead.
        onCancelListener.onClick(getView());
    }
}
