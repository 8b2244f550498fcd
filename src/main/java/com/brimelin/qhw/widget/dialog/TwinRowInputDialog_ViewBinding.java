/*
 * Sets TwinRowInputDialog's four view fields from a root view and sends taps on the two labels to
 * the dialog's click methods; unbind undoes all of this. Every lookup is required, so a layout
 * missing any of the four ids fails during binding instead of leaving a null field. Taps go
 * through ButterKnife's debouncing listener, which drops rapid repeat clicks.
 */
package com.brimelin.qhw.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class TwinRowInputDialog_ViewBinding<T extends TwinRowInputDialog> implements Unbinder {
  protected T target;

  private View posView;
  private View negView;

  @UiThread
  public TwinRowInputDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.etRow1 = Utils.findRequiredViewAsType(source, R.id.twin_row_input_et1, "field 'etRow1'", EditText.class);
    target.etRow2 = Utils.findRequiredViewAsType(source, R.id.twin_row_input_et2, "field 'etRow2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.twin_row_input_tv_pos, "field 'tvPos' and method 'twin_row_input_tv_pos'");
    target.tvPos = Utils.castView(view, R.id.twin_row_input_tv_pos, "field 'tvPos'", TextView.class);
    // The clickable views are kept so unbind can remove their listeners later.
    posView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twin_row_input_tv_pos();
      }
    });
    view = Utils.findRequiredView(source, R.id.twin_row_input_tv_neg, "field 'tvNeg' and method 'twin_row_input_tv_neg'");
    target.tvNeg = Utils.castView(view, R.id.twin_row_input_tv_neg, "field 'tvNeg'", TextView.class);
    negView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twin_row_input_tv_neg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRow1 = null;
    target.etRow2 = null;
    target.tvPos = null;
    target.tvNeg = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // dialog through the anonymous listener class.
    posView.setOnClickListener(null);
    posView = null;
    negView.setOnClickListener(null);
    negView = null;

    this.target = null;
  }
}
