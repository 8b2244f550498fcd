/*
 * Binds an IntegralMallHistoryActivity's title text by id and routes debounced clicks on the left
 * top-bar view to left_topbar(), which finishes the activity. unbind() clears the field, removes
 * the listener and drops the target, so a second call throws.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class IntegralMallHistoryActivity_ViewBinding<T extends IntegralMallHistoryActivity> implements Unbinder {
  protected T target;

  private View leftView;

  @UiThread
  public IntegralMallHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mtvTitleBar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'mtvTitleBar'", TextView.class);
    View view;
    // The left view is only a click source, so it is kept here for unbind instead of in the
    // activity.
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

    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
