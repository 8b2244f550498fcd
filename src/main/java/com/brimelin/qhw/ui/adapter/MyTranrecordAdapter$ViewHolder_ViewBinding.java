/*
 * Binds the five text views of a transaction row into a MyTranrecordAdapter.ViewHolder and nulls
 * them again on unbind. Each lookup throws if its id is missing from the row or the view is not a
 * TextView. unbind throws when called a second time, because the first call already dropped the
 * target.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MyTranrecordAdapter$ViewHolder_ViewBinding<T extends MyTranrecordAdapter.ViewHolder> implements Unbinder {
  /**
   * The bound holder, kept for unbind and set to null there.
   */
  protected T target;

  @UiThread
  public MyTranrecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_blance = Utils.findRequiredViewAsType(source, R.id.txt_blance, "field 'txt_blance'", TextView.class);
    target.txt_remark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txt_remark'", TextView.class);
    target.txt_createtime = Utils.findRequiredViewAsType(source, R.id.txt_createtime, "field 'txt_createtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_amount = null;
    target.txt_blance = null;
    target.txt_remark = null;
    target.txt_createtime = null;
  }
}
