/*
 * Binds MyCalculatorActivity's title text and list view, and routes clicks on the top-left bar to
 * its left_topbar method. unbind clears those fields and the listener, and it can run only once.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MyCalculatorActivity_ViewBinding<T extends MyCalculatorActivity> implements Unbinder {
  protected T target;

  private View viewLeftTopbar;

  @UiThread
  public MyCalculatorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, so the
    // layout must contain both views.
    target.mtvTitlebar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'mtvTitlebar'", TextView.class);
    target.mlvListView = Utils.findRequiredViewAsType(source, R.id.common_real_list_view, "field 'mlvListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'left_topbar'");
    viewLeftTopbar = view;
    // DebouncingOnClickListener ignores extra clicks until it re-enables itself on the main
    // thread, so a quick burst of taps calls left_topbar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.left_topbar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitlebar = null;
    target.mlvListView = null;

    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    this.target = null;
  }
}
