/*
 * Tab page built in code with no layout file: a single centered TextView showing the personal
 * title string.
 */
package com.pritatix.mobile.screen.main.personal;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.BaseFragment;

/**
 * The personal tab: a plain page showing its title.
 */
public class FragmentPersional extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater's context carries the theme. The container goes unused because the fragment
        // manager attaches the returned view.
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.title_persional);
        return view;
    }
}
