/*
 * ButterKnife binding that fills PaymentHistoryAdapter.ViewHolder with the amount, status,
 * creation-time and order-number TextViews of one row, and clears them on unbind.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class PaymentHistoryAdapter$ViewHolder_ViewBinding<T extends PaymentHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or has another type, naming the
    // quoted field in the message.
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_statusText = Utils.findRequiredViewAsType(source, R.id.txt_statusText, "field 'txt_statusText'", TextView.class);
    target.txt_createtime = Utils.findRequiredViewAsType(source, R.id.txt_createtime, "field 'txt_createtime'", TextView.class);
    target.txt_orderNO = Utils.findRequiredViewAsType(source, R.id.txt_orderNO, "field 'txt_orderNO'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind ends here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_amount = null;
    target.txt_statusText = null;
    target.txt_createtime = null;
    target.txt_orderNO = null;

    this.target = null;
  }
}
