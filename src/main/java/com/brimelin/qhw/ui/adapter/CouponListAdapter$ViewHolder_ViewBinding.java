/*
 * Ties the four coupon-row views to the holder's fields by looking up each one by id in the source
 * view, and clears them on unbind. Unbind empties target first, so calling it twice throws
 * IllegalStateException.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class CouponListAdapter$ViewHolder_ViewBinding<T extends CouponListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; null once unbind has run.
   */
  protected T target;

  @UiThread
  public CouponListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup fails if the id is missing from source or the view is not the named class; the
    // quoted text labels the field in that error.
    target.txt_desText = Utils.findRequiredViewAsType(source, R.id.txt_desText, "field 'txt_desText'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_periodText = Utils.findRequiredViewAsType(source, R.id.txt_periodText, "field 'txt_periodText'", TextView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.txt_desText = null;
    target.txt_amount = null;
    target.txt_periodText = null;
    target.img_icon = null;
  }
}
