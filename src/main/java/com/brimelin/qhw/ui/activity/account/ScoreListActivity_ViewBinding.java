/*
 * Wires ScoreListActivity to its layout. The constructor stores the title and total-score views in
 * the activity's fields. It attaches debounced click listeners to the left top-bar view, which
 * calls onRightTopbarClick, and to the tip view, which calls onTipClick. unbind nulls both fields,
 * removes both listeners and clears target, and calling it twice throws IllegalStateException.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class ScoreListActivity_ViewBinding<T extends ScoreListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the back listener.
   */
  private View leftTopbarView;

  /**
   * Like leftTopbarView, held only so that unbind can detach the tip listener.
   */
  private View tipView;

  @UiThread
  public ScoreListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view. The listeners capture target, which is why the
    // constructor parameter is final.
    View view;
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'mtvTitle'", TextView.class);
    target.mtvScore = Utils.findRequiredViewAsType(source, R.id.score_list_total_score, "field 'mtvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'onRightTopbarClick'");
    leftTopbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightTopbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_list_lly_tip, "method 'onTipClick'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTipClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target being null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.mtvScore = null;

    leftTopbarView.setOnClickListener(null);
    leftTopbarView = null;
    tipView.setOnClickListener(null);
    tipView = null;

    this.target = null;
  }
}
