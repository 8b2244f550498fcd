/*
 * Fills the @BindView fields of MyBidrecordActivity and wires its @OnClick methods for
 * ButterKnife.bind. The constructor looks up the title view and the three tab views in source,
 * casting them to their field types. Each tab's view gets a debouncing listener that calls the
 * activity method of the same name, and the back view gets one that calls btn_finish. The binder
 * keeps its own references to the four clickable views so unbind can detach their listeners.
 * unbind then nulls the activity's fields and can run only once per binding.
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

public class MyBidrecordActivity_ViewBinding<T extends MyBidrecordActivity> implements Unbinder {
  protected T target;

  /**
   * These four view references exist only so that unbind can remove the listeners attached here.
   */
  private View mybidrecordBarView;

  private View wBarView;

  private View yBarView;

  private View backView;

  @UiThread
  public MyBidrecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    View view;
    // One lookup serves both the field and the click method; the description string names them in
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.txt_mybidrecord_bar, "field 'txt_mybidrecord_bar' and method 'txt_mybidrecord_bar'");
    target.txt_mybidrecord_bar = Utils.castView(view, R.id.txt_mybidrecord_bar, "field 'txt_mybidrecord_bar'", TextView.class);
    mybidrecordBarView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not switch tabs and
    // start a refresh twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_mybidrecord_bar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_w_bar, "field 'txt_w_bar' and method 'txt_w_bar'");
    target.txt_w_bar = Utils.castView(view, R.id.txt_w_bar, "field 'txt_w_bar'", TextView.class);
    wBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_w_bar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_y_bar, "field 'txt_y_bar' and method 'txt_y_bar'");
    target.txt_y_bar = Utils.castView(view, R.id.txt_y_bar, "field 'txt_y_bar'", TextView.class);
    yBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_y_bar(p0);
      }
    });
    // The back view is found only for its click listener, because the activity has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    backView = view;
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
    // A second call throws because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.txt_mybidrecord_bar = null;
    target.txt_w_bar = null;
    target.txt_y_bar = null;

    // Removing the listeners releases the anonymous classes that hold target.
    mybidrecordBarView.setOnClickListener(null);
    mybidrecordBarView = null;
    wBarView.setOnClickListener(null);
    wBarView = null;
    yBarView.setOnClickListener(null);
    yBarView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
