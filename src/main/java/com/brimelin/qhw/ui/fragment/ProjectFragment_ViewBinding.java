/*
 * Connects a ProjectFragment to its inflated views. The constructor looks up the title bar, title
 * text, left button, pull-down arrow and right icon by id and assigns them to the fragment's
 * fields. It also attaches debounced click listeners that call showPopupWindow and
 * layout_pull_down. unbind reverses this by nulling the fields and removing both listeners, and it
 * can succeed only once.
 */
package com.brimelin.qhw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class ProjectFragment_ViewBinding<T extends ProjectFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listeners set on these views.
   */
  private View imageViewClickView;
  private View layoutPullDownClickView;

  @UiThread
  public ProjectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mrlyPullDown = Utils.findRequiredViewAsType(source, R.id.rly_title_bar, "field 'mrlyPullDown'", RelativeLayout.class);
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.left_topbar, "field 'btn_login'", Button.class);
    target.img_pull_down = Utils.findRequiredViewAsType(source, R.id.img_pull_down, "field 'img_pull_down'", ImageView.class);
    View view;
    // The right icon is both a field and a click target, so it is found once, then cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.ritht_topbar, "field 'imageView' and method 'showPopupWindow'");
    target.imageView = Utils.castView(view, R.id.ritht_topbar, "field 'imageView'", ImageView.class);
    imageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPopupWindow(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pull_down, "method 'layout_pull_down'");
    layoutPullDownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.layout_pull_down(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrlyPullDown = null;
    target.alwaysMarqueeTextView = null;
    target.btn_login = null;
    target.img_pull_down = null;
    target.imageView = null;

    imageViewClickView.setOnClickListener(null);
    imageViewClickView = null;
    layoutPullDownClickView.setOnClickListener(null);
    layoutPullDownClickView = null;

    this.target = null;
  }
}
