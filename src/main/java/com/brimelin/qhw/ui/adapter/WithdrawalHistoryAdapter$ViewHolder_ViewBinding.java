/*
 * ButterKnife binding that fills WithdrawalHistoryAdapter.ViewHolder with five TextViews from one
 * row: amount, charge, status, creation time and the bank line. Unbind nulls them again.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class WithdrawalHistoryAdapter$ViewHolder_ViewBinding<T extends WithdrawalHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the source view or is not a TextView, citing
    // the quoted field name.
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_charge = Utils.findRequiredViewAsType(source, R.id.txt_charge, "field 'txt_charge'", TextView.class);
    target.txt_statusText = Utils.findRequiredViewAsType(source, R.id.txt_statusText, "field 'txt_statusText'", TextView.class);
    target.txt_createtime = Utils.findRequiredViewAsType(source, R.id.txt_createtime, "field 'txt_createtime'", TextView.class);
    target.txt_bank_name_card = Utils.findRequiredViewAsType(source, R.id.txt_bank_name_card, "field 'txt_bank_name_card'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_amount = null;
    target.txt_charge = null;
    target.txt_statusText = null;
    target.txt_createtime = null;
    target.txt_bank_name_card = null;

    this.target = null;
  }
}
