/*
 * ButterKnife binding for ProjectAdapter.ViewHolder: the constructor pulls six views of one row
 * into the holder, four TextViews, an AlwaysMarqueeTextView and a CircleProgressView. Unbind sets
 * all six back to null.
 */
package com.brimelin.qhw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.view.CircleProgressView;

public class ProjectAdapter$ViewHolder_ViewBinding<T extends ProjectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txt_icon = Utils.findRequiredViewAsType(source, R.id.txt_icon, "field 'txt_icon'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_term = Utils.findRequiredViewAsType(source, R.id.txt_term, "field 'txt_term'", TextView.class);
    target.txt_yearRate = Utils.findRequiredViewAsType(source, R.id.txt_yearRate, "field 'txt_yearRate'", TextView.class);
    // The class argument makes the lookup check and cast to the custom view type, so a layout
    // declaring another view type under this id fails here rather than at first use.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", AlwaysMarqueeTextView.class);
    target.circleProgressbar = Utils.findRequiredViewAsType(source, R.id.circleProgressbar, "field 'circleProgressbar'", CircleProgressView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice throws, as the first call already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_icon = null;
    target.txt_amount = null;
    target.txt_term = null;
    target.txt_yearRate = null;
    target.txt_title = null;
    target.circleProgressbar = null;

    this.target = null;
  }
}
