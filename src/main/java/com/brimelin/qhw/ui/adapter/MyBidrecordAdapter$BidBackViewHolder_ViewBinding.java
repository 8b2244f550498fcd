/*
 * Binds the ten text views of a repayment row into a MyBidrecordAdapter.BidBackViewHolder and
 * releases them again. The constructor finds each view by id within the row and assigns it to the
 * holder. unbind nulls every field it set and works only once, since it drops the held target
 * before clearing and throws if called again.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MyBidrecordAdapter$BidBackViewHolder_ViewBinding<T extends MyBidrecordAdapter.BidBackViewHolder> implements Unbinder {
  /**
   * The holder whose fields were set; it becomes null after unbind, which is what the second-call
   * check tests.
   */
  protected T target;

  @UiThread
  public MyBidrecordAdapter$BidBackViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_Receivable = Utils.findRequiredViewAsType(source, R.id.txt_Receivable, "field 'txt_Receivable'", TextView.class);
    target.txt_Received = Utils.findRequiredViewAsType(source, R.id.txt_Received, "field 'txt_Received'", TextView.class);
    // These field names end in Tag while the layout ids end in lowercase tag, and the id, not the
    // field name, decides which view is found. A missing id, or a view that is not a TextView,
    // makes the lookup throw.
    target.txt_Receivable_Tag = Utils.findRequiredViewAsType(source, R.id.txt_Receivable_tag, "field 'txt_Receivable_Tag'", TextView.class);
    target.txt_Received_Tag = Utils.findRequiredViewAsType(source, R.id.txt_Received_tag, "field 'txt_Received_Tag'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_RepaymentDate = Utils.findRequiredViewAsType(source, R.id.txt_RepaymentDate, "field 'txt_RepaymentDate'", TextView.class);
    target.txt_TermTimes = Utils.findRequiredViewAsType(source, R.id.txt_TermTimes, "field 'txt_TermTimes'", TextView.class);
    target.txt_tearRate = Utils.findRequiredViewAsType(source, R.id.txt_tearRate, "field 'txt_tearRate'", TextView.class);
    target.txt_incRate = Utils.findRequiredViewAsType(source, R.id.txt_incRate, "field 'txt_incRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_amount = null;
    target.txt_Receivable = null;
    target.txt_Received = null;
    target.txt_Receivable_Tag = null;
    target.txt_Received_Tag = null;
    target.txt_title = null;
    target.txt_RepaymentDate = null;
    target.txt_TermTimes = null;
    target.txt_tearRate = null;
    target.txt_incRate = null;
  }
}
