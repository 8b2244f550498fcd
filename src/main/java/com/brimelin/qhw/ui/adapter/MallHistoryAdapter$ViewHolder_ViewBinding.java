/*
 * Ties the four text views of a mall history row (name, need, date, state) to the holder's fields
 * by id, and clears them on unbind. Unbind empties target first, so calling it twice throws
 * IllegalStateException.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MallHistoryAdapter$ViewHolder_ViewBinding<T extends MallHistoryAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; null once unbind has run.
   */
  protected T target;

  @UiThread
  public MallHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if its mall_item_row id is missing from source or is not a TextView; the
    // quoted text names the field in that error.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.mall_item_row_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNeed = Utils.findRequiredViewAsType(source, R.id.mall_item_row_goods_need, "field 'tvGoodsNeed'", TextView.class);
    target.tvGoodsDate = Utils.findRequiredViewAsType(source, R.id.mall_item_row_goods_date, "field 'tvGoodsDate'", TextView.class);
    target.tvGoodsStat = Utils.findRequiredViewAsType(source, R.id.mall_item_row_goods_stat, "field 'tvGoodsStat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind throws instead of clearing twice.
    this.target = null;

    target.tvGoodsName = null;
    target.tvGoodsNeed = null;
    target.tvGoodsDate = null;
    target.tvGoodsStat = null;
  }
}
