/*
 * Connects MallQuestionDialog's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view, stores it in the dialog's fields and installs debouncing click
 * listeners that call the dialog's handler methods. unbind reverses this and may run only once.
 * The dialog's setters update views only between these two calls, while the fields are non-null.
 */
package com.brimelin.qhw.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MallQuestionDialog_ViewBinding<T extends MallQuestionDialog> implements Unbinder {
  protected T target;

  private View closeView;

  private View positiveView;

  @UiThread
  public MallQuestionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description if the id is absent from
    // the layout, so the layout and the annotations must agree.
    view = Utils.findRequiredView(source, R.id.mall_question_dialog_iv_close, "field 'mivClose' and method 'mall_question_dialog_iv_close'");
    target.mivClose = Utils.castView(view, R.id.mall_question_dialog_iv_close, "field 'mivClose'", ImageView.class);
    // Kept so unbind can still detach the listener after the dialog's field has been cleared.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mall_question_dialog_iv_close();
      }
    });
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.mall_question_dialog_tv_title, "field 'mtvTitle'", TextView.class);
    target.mtvContent = Utils.findRequiredViewAsType(source, R.id.mall_question_dialog_tv_content, "field 'mtvContent'", TextView.class);
    target.mtvPositive = Utils.findRequiredViewAsType(source, R.id.mall_question_dialog_tv_positive, "field 'mtvPositive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mall_question_dialog_lly_positive, "field 'mllyPositve' and method 'mall_question_dialog_tv_positive'");
    target.mllyPositve = Utils.castView(view, R.id.mall_question_dialog_lly_positive, "field 'mllyPositve'", LinearLayout.class);
    positiveView = view;
    // A tap on the positive container passes the tapped view on; the dialog forwards it to the
    // caller's listener only in ASK.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mall_question_dialog_tv_positive(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are null, the dialog's setters store values without touching any view.
    target.mivClose = null;
    target.mtvTitle = null;
    target.mtvContent = null;
    target.mtvPositive = null;
    target.mllyPositve = null;

    closeView.setOnClickListener(null);
    closeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;

    this.target = null;
  }
}
