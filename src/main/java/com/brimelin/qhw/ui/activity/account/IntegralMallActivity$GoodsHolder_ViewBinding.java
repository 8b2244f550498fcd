/*
 * Fills a goods row holder with its six views, found by id in the row view and cast to the
 * declared types, so bindView can switch between the virtual coupon block and the product image.
 * unbind nulls every field so the holder no longer holds the views, then drops the holder
 * reference; calling it again hits the null check and throws IllegalStateException.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class IntegralMallActivity$GoodsHolder_ViewBinding<T extends IntegralMallActivity.GoodsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralMallActivity$GoodsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class; the quoted
    // name only labels that error.
    target.llyVirtual = Utils.findRequiredViewAsType(source, R.id.view_integral_mall_goods_lly_virtual, "field 'llyVirtual'", LinearLayout.class);
    target.tvVirTitle = Utils.findRequiredViewAsType(source, R.id.view_integral_mall_goods_tv_virtual_title, "field 'tvVirTitle'", TextView.class);
    target.tvVirValue = Utils.findRequiredViewAsType(source, R.id.view_integral_mall_goods_tv_virtual_value, "field 'tvVirValue'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.view_integral_mall_goods_iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.view_integral_mall_goods_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.view_integral_mall_goods_tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyVirtual = null;
    target.tvVirTitle = null;
    target.tvVirValue = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvPrice = null;

    this.target = null;
  }
}
