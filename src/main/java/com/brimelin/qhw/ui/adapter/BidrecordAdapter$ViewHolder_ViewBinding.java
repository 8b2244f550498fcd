/*
 * Ties each of the four views in a bid-record row to its field on the holder, then clears those
 * fields on unbind. The constructor looks up each view by id in the source view and casts it to
 * the field's type. Unbind works only once: it empties target first, so a second call throws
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

public class BidrecordAdapter$ViewHolder_ViewBinding<T extends BidrecordAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null to mark the binding as cleared.
   */
  protected T target;

  @UiThread
  public BidrecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from source or its view is not of the given class;
    // the quoted text names the field in that error.
    target.txt_nickName = Utils.findRequiredViewAsType(source, R.id.txt_nickName, "field 'txt_nickName'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_createTime = Utils.findRequiredViewAsType(source, R.id.txt_createTime, "field 'txt_createTime'", TextView.class);
    target.iv_mode_icon = Utils.findRequiredViewAsType(source, R.id.iv_mode_icon, "field 'iv_mode_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind hits the null check and throws.
    this.target = null;

    target.txt_nickName = null;
    target.txt_amount = null;
    target.txt_createTime = null;
    target.iv_mode_icon = null;
  }
}
