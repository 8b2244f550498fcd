/*
 * Binds the title text view into the target's field and sends debounced taps on the top-bar back
 * view to btn_finish. unbind reverses both and nulls target, so calling it twice throws
 * IllegalStateException.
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

public class BankPhoneActivity_ViewBinding<T extends BankPhoneActivity> implements Unbinder {
  protected T target;

  private View viewLeftTopbar;

  @UiThread
  public BankPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    // The back view is only a click target. It is kept in viewLeftTopbar so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    viewLeftTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_finish(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;

    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    this.target = null;
  }
}
