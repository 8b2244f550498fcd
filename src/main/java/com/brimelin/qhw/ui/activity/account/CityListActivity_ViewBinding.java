/*
 * Binds the city screen's title, grid and province label into the target's fields. Debounced taps
 * on the change-province row go to change_province_layout, and taps on the back view go to
 * btn_finish. The grid gets no listener here because the activity sets its own item-click
 * listener. unbind clears the three fields, removes both click listeners and nulls target, so a
 * second call throws.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class CityListActivity_ViewBinding<T extends CityListActivity> implements Unbinder {
  protected T target;

  private View viewLeftTopbar;

  /**
   * This and viewLeftTopbar are kept only so unbind can detach their click listeners; neither view
   * is stored in the target.
   */
  private View viewChangeProvince;

  @UiThread
  public CityListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.txt_province_name = Utils.findRequiredViewAsType(source, R.id.txt_province_name, "field 'txt_province_name'", TextView.class);
    // findRequiredView throws if the row is missing, with the quoted method name in the message.
    view = Utils.findRequiredView(source, R.id.change_province_layout, "method 'change_province_layout'");
    viewChangeProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change_province_layout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    viewLeftTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_finish(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeat unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.gridView = null;
    target.txt_province_name = null;

    viewChangeProvince.setOnClickListener(null);
    viewChangeProvince = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    this.target = null;
  }
}
