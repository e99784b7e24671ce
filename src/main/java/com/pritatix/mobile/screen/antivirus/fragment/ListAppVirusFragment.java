/*
 * Shows a given list of TaskInfo apps in a RecyclerView through VirusAdapter, with a
 * VirusAdapterListener bound to this fragment.
 */
package com.pritatix.mobile.screen.antivirus.fragment;

import app.ui.flow.page.antivirus.adapter.VirusAdapterListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.mobile.R;
import com.pritatix.mobile.adapter.VirusAdapter;
import com.pritatix.mobile.model.TaskInfo;
import com.pritatix.mobile.screen.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of apps one antivirus scan flagged, shown over the result.
 */
public class ListAppVirusFragment extends BaseFragment {
    public List<TaskInfo> taskInfoList = new ArrayList<>();

    public static ListAppVirusFragment newInstance(List<TaskInfo> taskInfoList) {
        ListAppVirusFragment fragment = new ListAppVirusFragment();
        // Keeps the caller's list object itself, so any change the caller makes to it shows when
        // the adapter next rebinds.
        fragment.taskInfoList = taskInfoList;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView or this cast fails; attachToRoot is false
        // because the fragment host attaches the returned view.
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_list_app_virus, container, false);
        view.setAdapter(new VirusAdapter(taskInfoList, new VirusAdapterListener(this)));
        return view;
    }
}
