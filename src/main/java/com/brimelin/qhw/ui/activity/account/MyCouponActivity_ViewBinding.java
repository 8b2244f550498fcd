/*
 * Connects MyCouponActivity to its layout. It finds the title view, the three status tabs and the
 * top-left back view, stores the tab views both in the activity's fields and in private fields
 * here, and gives each a click listener that forwards to the matching activity method. unbind
 * nulls the activity's fields and removes all four listeners, and it can run only once.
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
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class MyCouponActivity_ViewBinding<T extends MyCouponActivity> implements Unbinder {
  protected T target;

  private View viewMybidrecordBar;

  private View viewWBar;

  private View viewYBar;

  private View viewLeftTopbar;

  @UiThread
  public MyCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    // One lookup serves both the field and the click method; castView then checks that this same
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.txt_mybidrecord_bar, "field 'txt_mybidrecord_bar' and method 'txt_mybidrecord_bar'");
    target.txt_mybidrecord_bar = Utils.castView(view, R.id.txt_mybidrecord_bar, "field 'txt_mybidrecord_bar'", TextView.class);
    viewMybidrecordBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_mybidrecord_bar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_w_bar, "field 'txt_w_bar' and method 'txt_w_bar'");
    target.txt_w_bar = Utils.castView(view, R.id.txt_w_bar, "field 'txt_w_bar'", TextView.class);
    viewWBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_w_bar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_y_bar, "field 'txt_y_bar' and method 'txt_y_bar'");
    target.txt_y_bar = Utils.castView(view, R.id.txt_y_bar, "field 'txt_y_bar'", TextView.class);
    viewYBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_y_bar(v);
      }
    });
    // The back view is only a click target, so it gets no activity field and is kept here only for
    // unbind.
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
    target.txt_mybidrecord_bar = null;
    target.txt_w_bar = null;
    target.txt_y_bar = null;

    // Each listener holds the activity through target, so detaching them stops the views from
    // keeping callbacks into the activity after unbind.
    viewMybidrecordBar.setOnClickListener(null);
    viewMybidrecordBar = null;
    viewWBar.setOnClickListener(null);
    viewWBar = null;
    viewYBar.setOnClickListener(null);
    viewYBar = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    // Clearing target makes any later unbind fail at the null check above.
    this.target = null;
  }
}
