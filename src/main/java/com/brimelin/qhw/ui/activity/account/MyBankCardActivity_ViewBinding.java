/*
 * Fills the @BindView fields of MyBankCardActivity and wires its @OnClick methods for
 * ButterKnife.bind. The constructor looks up each required view in source, casts it where the
 * field needs a concrete type, and attaches debouncing listeners that forward to
 * target.ritht_topbar and target.btn_finish. It keeps its own references to the clickable views so
 * that unbind can detach their listeners. unbind then nulls the activity's fields and can run only
 * once per binding.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class MyBankCardActivity_ViewBinding<T extends MyBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View ritthtTopbarView;

  /**
   * The back view has no field on the activity, so this is its only reference.
   */
  private View backView;

  @UiThread
  public MyBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    View view;
    // One lookup serves both the field and the click method; the description string names them in
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.ritht_topbar, "field 'ritht_topbar' and method 'ritht_topbar'");
    target.ritht_topbar = Utils.castView(view, R.id.ritht_topbar, "field 'ritht_topbar'", TextView.class);
    ritthtTopbarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ritht_topbar(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.mtvInfo = Utils.findRequiredViewAsType(source, R.id.bank_card_tv_info, "field 'mtvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_finish(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.ritht_topbar = null;
    target.listView = null;
    target.mtvInfo = null;

    // Removing the listeners releases the anonymous classes that hold target.
    ritthtTopbarView.setOnClickListener(null);
    ritthtTopbarView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
