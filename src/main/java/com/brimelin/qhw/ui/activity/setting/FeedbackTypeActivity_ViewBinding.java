/*
 * Connects FeedbackTypeActivity to its layout: it fills the title and list fields and forwards
 * debounced clicks on the left top-bar button to btn_finish. The list's item clicks are not bound
 * here, because the activity registers them itself. unbind clears the fields and the listener and
 * throws if called twice.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class FeedbackTypeActivity_ViewBinding<T extends FeedbackTypeActivity> implements Unbinder {
  protected T target;

  private View viewLeftTopbar;

  @UiThread
  public FeedbackTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    // Throws if the layout lacks common_real_list_view or that view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.common_real_list_view, "field 'listView'", ListView.class);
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.listView = null;

    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    this.target = null;
  }
}
