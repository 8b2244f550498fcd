/*
 * Wires MyMessageDialog's bound containers and text views, and its click handlers, to the inflated
 * layout. Both confirm buttons get a listener that calls onPositiveClick, whatever the mode. The
 * list view gets an item listener that calls onRealListViewClick. The dialog's own positiveView
 * and listView fields are not set here. unbind clears the fields and listeners and may run only
 * once.
 */
package com.brimelin.qhw.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class MyMessageDialog_ViewBinding<T extends MyMessageDialog> implements Unbinder {
  protected T target;

  private View listPositiveView;

  private View messagePositiveView;

  private View realListView;

  @UiThread
  public MyMessageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // All five containers and text views are required in the layout; a missing id fails here,
    // naming the quoted field.
    target.mllyMessageContent = Utils.findRequiredViewAsType(source, R.id.view_dialog_message_content, "field 'mllyMessageContent'", LinearLayout.class);
    target.mllyListViewContent = Utils.findRequiredViewAsType(source, R.id.view_dialog_listview_content, "field 'mllyListViewContent'", LinearLayout.class);
    target.mllyTitleBar = Utils.findRequiredViewAsType(source, R.id.view_dialog_message_lly_title_bar, "field 'mllyTitleBar'", LinearLayout.class);
    target.mtvTitleView = Utils.findRequiredViewAsType(source, R.id.view_dialog_message_tv_title, "field 'mtvTitleView'", TextView.class);
    target.mtvMessageView = Utils.findRequiredViewAsType(source, R.id.view_dialog_message_tv_message, "field 'mtvMessageView'", TextView.class);
    // These listener-only views are held in this object, not in the dialog, so unbind can remove
    // their listeners later.
    view = Utils.findRequiredView(source, R.id.view_dialog_message_list_mode_tv_positive, "method 'onPositiveClick'");
    listPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_dialog_message_message_mode_tv_positive, "method 'onPositiveClick'");
    messagePositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick(v);
      }
    });
    // The cast requires the list view to be an AdapterView. In list mode, the dialog's
    // setItemClickListener later replaces this item listener.
    view = Utils.findRequiredView(source, R.id.common_real_list_view, "method 'onRealListViewClick'");
    realListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onRealListViewClick(parent, itemView, position, id);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mllyMessageContent = null;
    target.mllyListViewContent = null;
    target.mllyTitleBar = null;
    target.mtvTitleView = null;
    target.mtvMessageView = null;

    // Detaching the listeners drops the views' references to this dialog.
    listPositiveView.setOnClickListener(null);
    listPositiveView = null;
    messagePositiveView.setOnClickListener(null);
    messagePositiveView = null;
    ((AdapterView<?>) realListView).setOnItemClickListener(null);
    realListView = null;

    this.target = null;
  }
}
