/*
 * Ties the four text columns of a calculator row to the holder's fields by looking up each view by
 * id in the row, and clears them on unbind. A second unbind throws, because target is already
 * null.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class CalculatorAdapter$ViewHolder_ViewBinding<T extends CalculatorAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; null after unbind.
   */
  protected T target;

  @UiThread
  public CalculatorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // tvItem1 to tvItem4 map in order to view_calculator_item1 to view_calculator_item4; a lookup
    // fails if the id is absent from source or has another view class.
    target.tvItem1 = Utils.findRequiredViewAsType(source, R.id.view_calculator_item1, "field 'tvItem1'", TextView.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.view_calculator_item2, "field 'tvItem2'", TextView.class);
    target.tvItem3 = Utils.findRequiredViewAsType(source, R.id.view_calculator_item3, "field 'tvItem3'", TextView.class);
    target.tvItem4 = Utils.findRequiredViewAsType(source, R.id.view_calculator_item4, "field 'tvItem4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the null check instead of clearing again.
    this.target = null;

    target.tvItem1 = null;
    target.tvItem2 = null;
    target.tvItem3 = null;
    target.tvItem4 = null;
  }
}
