/*
 * ButterKnife binding for ScoreListAdapter.ViewHolder: the constructor copies the date, type and
 * value TextViews of one score row into the holder, and unbind clears them.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class ScoreListAdapter$ViewHolder_ViewBinding<T extends ScoreListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ScoreListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Field names differ from the score_item_row_* ids, so a failure message quotes the holder
    // field, not the id.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.score_item_row_date, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.score_item_row_type, "field 'tvType'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.score_item_row_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.tvType = null;
    target.tvValue = null;

    this.target = null;
  }
}
