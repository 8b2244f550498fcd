/*
 * Connects an ExperienceActivity to its layout through ButterKnife. The constructor looks up the
 * title text, the right top-bar image, the list and its empty-state container by id and stores
 * each one in the activity. It also attaches debounced click listeners to the right and left
 * top-bar views. unbind() reverses all of this and may run only once, after which the binding
 * holds no references.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class ExperienceActivity_ViewBinding<T extends ExperienceActivity> implements Unbinder {
  protected T target;

  private View rightView;

  private View leftView;

  @UiThread
  public ExperienceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'mtvTitle'", TextView.class);
    View view;
    // The right top-bar view is both a field and a click source, so it is found once and then
    // cast. The raw view is kept in rightView so unbind can detach its listener after the field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.ritht_topbar, "field 'mivRight' and method 'ritht_topbar'");
    target.mivRight = Utils.castView(view, R.id.ritht_topbar, "field 'mivRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ritht_topbar();
      }
    });
    target.mlvListView = Utils.findRequiredViewAsType(source, R.id.common_real_list_view, "field 'mlvListView'", ListView.class);
    target.mllyEmptyView = Utils.findRequiredViewAsType(source, R.id.experience_list_empty_view, "field 'mllyEmptyView'", LinearLayout.class);
    // The left top-bar view is only a click source: the clicked view is passed to
    // onRightTopbarClick, and the view itself is never stored in the activity.
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'onRightTopbarClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTopbarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.mivRight = null;
    target.mlvListView = null;
    target.mllyEmptyView = null;

    rightView.setOnClickListener(null);
    rightView = null;

    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
