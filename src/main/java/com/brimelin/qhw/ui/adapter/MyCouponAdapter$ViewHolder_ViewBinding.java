/*
 * Binds the coupon row's background layout and three text views into a MyCouponAdapter.ViewHolder
 * and clears them on unbind. unbind may run only once; a second call throws.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MyCouponAdapter$ViewHolder_ViewBinding<T extends MyCouponAdapter.ViewHolder> implements Unbinder {
  /**
   * Null after unbind; the check there relies on it.
   */
  protected T target;

  @UiThread
  public MyCouponAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field lly_layout is filled from the view with id bg_layout; renaming either side must
    // keep this pairing.
    target.lly_layout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'lly_layout'", LinearLayout.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_desText = Utils.findRequiredViewAsType(source, R.id.txt_desText, "field 'txt_desText'", TextView.class);
    target.txt_periodText = Utils.findRequiredViewAsType(source, R.id.txt_periodText, "field 'txt_periodText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lly_layout = null;
    target.txt_amount = null;
    target.txt_desText = null;
    target.txt_periodText = null;
  }
}
