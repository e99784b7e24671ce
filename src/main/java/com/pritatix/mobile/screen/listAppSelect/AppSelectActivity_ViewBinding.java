/*
 * Binds the app-picker screen's toolbar, list, progress bar and text views into the activity. A
 * click on the toolbar menu icon saves the checked apps and closes the screen. On click, the
 * listener collects the package name of each checked TaskInfo in the activity's taskInfoList. It
 * then stores them in a place chosen by the activity's typeScreen: JSON under one of two
 * preference keys, or the virus list setter. Unbind clears the fields and the listener, and a
 * second call throws.
 */
package com.pritatix.mobile.screen.listAppSelect;

import app.common.util.helpers.CommonUtils;
import cleaner.core.base.utils.SettingsStore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.gson.Gson;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.pritatix.mobile.R;
import com.pritatix.mobile.model.LstPkgNameTaskInfo;
import com.pritatix.mobile.model.TaskInfo;

import java.util.ArrayList;

public class AppSelectActivity_ViewBinding implements Unbinder {
  public AppSelectActivity target;

  public View clickView;

  @UiThread
  public AppSelectActivity_ViewBinding(AppSelectActivity target, View source) {
    this.target = target;

    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.rcvApp = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcvApp'", RecyclerView.class);
    target.mGoogleProgressBar = Utils.findRequiredViewAsType(source, R.id.google_progress, "field 'mGoogleProgressBar'", GoogleProgressBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imActionToolbar' and method 'clickBack'");
    target.imActionToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imActionToolbar'", ImageView.class);
    clickView = view;
    // Unlike a plain field binding, this listener does the saving itself and calls no activity
    // method other than finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (v.getId() == R.id.id_menu_toolbar) {
          ArrayList<String> packageNames = new ArrayList<>();
          // Example: with three tasks of which the first and third are checked, packageNames holds
          // those two names in list order. With none checked the list is empty, and that empty
          // list is still saved.
          for (TaskInfo taskInfo : target.taskInfoList) {
            if (taskInfo.isChceked()) {
              packageNames.add(taskInfo.getPackageName());
            }
          }
          // Store the checked packages for the screen that opened this list
          AppSelectActivity.TYPE_SCREEN typeScreen = target.typeScreen;
          if (typeScreen == AppSelectActivity.TYPE_SCREEN.IGNORE) {
            // Both preference branches wrap the names in LstPkgNameTaskInfo before Gson serializes
            // them, so the stored string is that object's JSON rather than a bare array.
            String json = new Gson().toJson(new LstPkgNameTaskInfo(packageNames));
            CommonUtils.putValue(SettingsStore.prefs, "list app skip", json);
          } else if (typeScreen == AppSelectActivity.TYPE_SCREEN.GAME_BOOST) {
            String json = new Gson().toJson(new LstPkgNameTaskInfo(packageNames));
            CommonUtils.putValue(SettingsStore.prefs, "list app game boost", json);
          } else if (typeScreen == AppSelectActivity.TYPE_SCREEN.WHILE_LIST_VIRUS) {
            SettingsStore.setVirusApps(packageNames);
          }
          // finish runs whatever the type is, including null or an unmatched value that saves
          // nothing, so the screen always closes on this click.
          target.finish();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvToolbar = null;
    target.rcvApp = null;
    target.mGoogleProgressBar = null;
    target.tvContent = null;
    target.imActionToolbar = null;

    // Detaching the listener lets the activity captured by the anonymous class be released once
    // unbind returns.
    clickView.setOnClickListener(null);
    clickView = null;


  }
}
