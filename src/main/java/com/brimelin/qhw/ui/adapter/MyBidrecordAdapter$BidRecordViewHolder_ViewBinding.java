/*
 * Binds the six text views of a bid record row into a MyBidrecordAdapter.BidRecordViewHolder and
 * clears them again. Each view is found by id in the row and stored in the holder. unbind nulls
 * the same fields once, and a second call throws because the target is already gone.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MyBidrecordAdapter$BidRecordViewHolder_ViewBinding<T extends MyBidrecordAdapter.BidRecordViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null.
   */
  protected T target;

  @UiThread
  public MyBidrecordAdapter$BidRecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_tearRate = Utils.findRequiredViewAsType(source, R.id.txt_tearRate, "field 'txt_tearRate'", TextView.class);
    target.txt_incRate = Utils.findRequiredViewAsType(source, R.id.txt_incRate, "field 'txt_incRate'", TextView.class);
    // This field's name starts with text_ rather than txt_, matching its layout id.
    target.text_createTime = Utils.findRequiredViewAsType(source, R.id.text_createTime, "field 'text_createTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_amount = null;
    target.txt_title = null;
    target.txt_status = null;
    target.txt_tearRate = null;
    target.txt_incRate = null;
    target.text_createTime = null;
  }
}
