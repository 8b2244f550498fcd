/*
 * Looks up the ad board row's two text switchers by id in the row view and stores them on the
 * holder; unbind clears both fields and drops the holder. A missing or wrongly typed view makes
 * construction fail, and a second unbind throws IllegalStateException.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class IntegralMallActivity$AdBoardHolder_ViewBinding<T extends IntegralMallActivity.AdBoardHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralMallActivity$AdBoardHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tsColumn1 = Utils.findRequiredViewAsType(source, R.id.integral_mall_ts_column1, "field 'tsColumn1'", TextSwitcher.class);
    target.tsColumn2 = Utils.findRequiredViewAsType(source, R.id.integral_mall_ts_column2, "field 'tsColumn2'", TextSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tsColumn1 = null;
    target.tsColumn2 = null;

    this.target = null;
  }
}
