/*
 * Connects a WithdrawalHistoryActivity to its title view and routes left_topbar clicks to
 * btn_finish. unbind nulls the title field, removes the click listener and clears the target, and
 * it throws IllegalStateException if called again.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class WithdrawalHistoryActivity_ViewBinding<T extends WithdrawalHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * view.
   */
  private View viewLeftTopbar;

  @UiThread
  public WithdrawalHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    viewLeftTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_finish(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;

    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    this.target = null;
  }
}
