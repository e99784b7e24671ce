/*
 * Looks up GameBoostActivity's toolbar title and game list by id, assigns them to its fields, and
 * routes the add and boost views to clickAddGame and clickBoost. unbind reverses all of this and
 * can be called only once.
 */
package com.pritatix.mobile.screen.gameboost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatix.mobile.R;

public class GameBoostActivity_ViewBinding implements Unbinder {
  public GameBoostActivity target;

  public View addGameView;

  public View boostView;

  @UiThread
  public GameBoostActivity_ViewBinding(GameBoostActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.rcvGame = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcvGame'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_game, "method 'clickAddGame'");
    addGameView = view;
    // The debouncing listener ignores further clicks until the first one has been handled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boost, "method 'clickBoost'");
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameBoostActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.rcvGame = null;

    // Listeners are detached so the views no longer hold references to the activity.
    addGameView.setOnClickListener(null);
    addGameView = null;
    boostView.setOnClickListener(null);
    boostView = null;
  }
}
