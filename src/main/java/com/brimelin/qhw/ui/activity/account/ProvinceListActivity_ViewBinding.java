/*
 * Wires ProvinceListActivity to its layout. The constructor finds the title, list, side bar and
 * letter overlay views by ID and writes them into the activity's fields. It also attaches a
 * debounced click listener to the left top-bar view that calls btn_finish. unbind nulls those
 * fields, removes the listener and clears target, and throws IllegalStateException if called a
 * second time.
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
import com.brimelin.qhw.widget.MySideBar;

public class ProvinceListActivity_ViewBinding<T extends ProvinceListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener from it.
   */
  private View leftTopbarView;

  @UiThread
  public ProvinceListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both that the ID exists in source and that the view has the given class.
    // The quoted field name is used in the error when either check fails.
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.myView = Utils.findRequiredViewAsType(source, R.id.myView, "field 'myView'", MySideBar.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'overlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    leftTopbarView = view;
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
    // target also serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.listview = null;
    target.myView = null;
    target.overlay = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a
    // listener that captured the activity.
    leftTopbarView.setOnClickListener(null);
    leftTopbarView = null;

    this.target = null;
  }
}
