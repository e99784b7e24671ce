/*
 * Pads an optional R.id.layout_padding view by the status bar height on view creation and applies
 * the status bar style, as BaseActivity.setContentView does. It also forwards function choices to
 * the host activity's handleFunction.
 */
package com.pritatix.mobile.screen;

import cleaner.core.base.utils.PopupState;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pritatix.mobile.R;
import com.pritatix.mobile.utils.Config;

public class BaseFragment extends Fragment {
   public View paddingView;

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.paddingView = view.findViewById(R.id.layout_padding);
      if (this.paddingView != null) {
         if (Build.VERSION.SDK_INT >= 21 && PopupState.getStatusBarHeight(this.getActivity()) > 0) {
            this.paddingView.setPadding(0, PopupState.getStatusBarHeight(this.getActivity()), 0, 0);
         }

         PopupState.applyStatusBarStyle(this.getActivity());
      }

   }

   /**
    * Does nothing while detached. The cast assumes the host is a BaseActivity; any other host
    * throws ClassCastException.
    */
   public void forwardFunction(Config.FUNCTION function) {
      if (this.getActivity() != null) {
         ((BaseActivity)this.getActivity()).handleFunction(function);
      }

   }
}
