/*
 * Connects WebViewActivity's title and share-icon fields and sends debounced clicks to the
 * activity: the share icon calls btnShare and the left top-bar view calls btnClick. Both clicked
 * views are kept so unbind can detach their listeners and clear the fields. A second unbind throws
 * IllegalStateException.
 */
package com.brimelin.qhw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  private View ritht_topbarView;

  private View left_topbarView;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'textView'", TextView.class);
    // One lookup serves both the field and the click handler, so the view with id ritht_topbar
    // must be an ImageView.
    view = Utils.findRequiredView(source, R.id.ritht_topbar, "field 'ritht_topbar' and method 'btnShare'");
    target.ritht_topbar = Utils.castView(view, R.id.ritht_topbar, "field 'ritht_topbar'", ImageView.class);
    ritht_topbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btnClick'");
    left_topbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.ritht_topbar = null;

    // Detaching the listeners stops later clicks from reaching the activity after unbind.
    ritht_topbarView.setOnClickListener(null);
    ritht_topbarView = null;
    left_topbarView.setOnClickListener(null);
    left_topbarView = null;

    this.target = null;
  }
}
