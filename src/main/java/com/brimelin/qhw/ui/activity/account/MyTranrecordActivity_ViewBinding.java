/*
 * Connects MyTranrecordActivity to its layout: the constructor stores the title view in the
 * activity and routes clicks on the left top-bar view to btn_finish, and unbind undoes both.
 * unbind may run once only; a second call throws because target is already null.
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

public class MyTranrecordActivity_ViewBinding<T extends MyTranrecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View leftTopbarView;

  @UiThread
  public MyTranrecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    leftTopbarView = view;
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

    leftTopbarView.setOnClickListener(null);
    leftTopbarView = null;

    this.target = null;
  }
}
