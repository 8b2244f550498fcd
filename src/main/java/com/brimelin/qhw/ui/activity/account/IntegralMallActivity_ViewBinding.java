/*
 * Binds an IntegralMallActivity's title text and OptimumRecyclerView by id, and routes debounced
 * clicks on the left top-bar view to left_topbar(). unbind() clears those fields, detaches the
 * listener and drops the target, so calling it a second time throws.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dreamliner.rvhelper.OptimumRecyclerView;
import com.brimelin.qhw.R;

public class IntegralMallActivity_ViewBinding<T extends IntegralMallActivity> implements Unbinder {
  protected T target;

  private View leftView;

  @UiThread
  public IntegralMallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mtvTitleBar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'mtvTitleBar'", TextView.class);
    target.mrvRecyclerView = Utils.findRequiredViewAsType(source, R.id.integral_mall_rv_content, "field 'mrvRecyclerView'", OptimumRecyclerView.class);
    View view;
    // Only a click method is bound to this view, so it is kept in leftView for unbind rather than
    // stored in the activity.
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'left_topbar'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left_topbar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitleBar = null;
    target.mrvRecyclerView = null;

    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
