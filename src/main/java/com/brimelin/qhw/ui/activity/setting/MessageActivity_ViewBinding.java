/*
 * Wires MessageActivity to its layout for ButterKnife. The constructor looks up the title view and
 * the three tab TextViews and stores them in the activity's fields. It attaches debounced click
 * listeners that forward to the matching handler methods, including btn_finish on left_topbar.
 * unbind undoes this by clearing the activity's fields and the listeners, so the views stop
 * referring back to the activity.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * The tab and back views are kept here only so unbind can remove their listeners. left_topbar
   * has no activity field, so this is its only reference.
   */
  private View txtMybidrecordBarView;

  private View txtWBarView;

  private View txtYBarView;

  private View leftTopbarView;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field or method when the layout
    // lacks that id.
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_mybidrecord_bar, "field 'txt_mybidrecord_bar' and method 'txt_mybidrecord_bar'");
    target.txt_mybidrecord_bar = Utils.castView(view, R.id.txt_mybidrecord_bar, "field 'txt_mybidrecord_bar'", TextView.class);
    txtMybidrecordBarView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap runs the tab handler and its reload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_mybidrecord_bar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_w_bar, "field 'txt_w_bar' and method 'txt_w_bar'");
    target.txt_w_bar = Utils.castView(view, R.id.txt_w_bar, "field 'txt_w_bar'", TextView.class);
    txtWBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_w_bar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_y_bar, "field 'txt_y_bar' and method 'txt_y_bar'");
    target.txt_y_bar = Utils.castView(view, R.id.txt_y_bar, "field 'txt_y_bar'", TextView.class);
    txtYBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_y_bar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    leftTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_finish(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.txt_mybidrecord_bar = null;
    target.txt_w_bar = null;
    target.txt_y_bar = null;

    txtMybidrecordBarView.setOnClickListener(null);
    txtMybidrecordBarView = null;
    txtWBarView.setOnClickListener(null);
    txtWBarView = null;
    txtYBarView.setOnClickListener(null);
    txtYBarView = null;
    leftTopbarView.setOnClickListener(null);
    leftTopbarView = null;

    this.target = null;
  }
}
