/*
 * Ties the amount, description and period text views of an experience row to the holder's fields
 * by id, and clears them on unbind. A second unbind throws, because target is already null.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class ExperienceAdapter$ViewHolder_ViewBinding<T extends ExperienceAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; null after unbind.
   */
  protected T target;

  @UiThread
  public ExperienceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field names differ from the ids: tvAmount uses txt_amount, tvDesText uses txt_desText
    // and tvPeriodText uses txt_periodText.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'tvAmount'", TextView.class);
    target.tvDesText = Utils.findRequiredViewAsType(source, R.id.txt_desText, "field 'tvDesText'", TextView.class);
    target.tvPeriodText = Utils.findRequiredViewAsType(source, R.id.txt_periodText, "field 'tvPeriodText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Emptied before the fields, so a repeated unbind fails at the null check.
    this.target = null;

    target.tvAmount = null;
    target.tvDesText = null;
    target.tvPeriodText = null;
  }
}
