/*
 * Binds the title text view and the back-button click of the web page activity. unbind drops these
 * references.
 */
package com.brimelin.qhw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class HtmlViewActivity_ViewBinding<T extends HtmlViewActivity> implements Unbinder {
  protected T target;

  private View leftTopbar;

  @UiThread
  public HtmlViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required bindings throw if the view is missing from the layout.
    target.textView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btnClick'");
    leftTopbar = view;
    // The debouncing listener drops repeat clicks that arrive too quickly, so one tap cannot
    // finish the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    // Removing the listener stops it from holding the activity through target.
    leftTopbar.setOnClickListener(null);
    leftTopbar = null;

    this.target = null;
  }
}
