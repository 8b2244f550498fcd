/*
 * Binds the bank list screen's title, right-hand image and list view into the target's fields. Row
 * taps go to onBankListItemClick and back-view taps go to btn_finish. unbind clears those fields,
 * detaches both listeners and nulls target, so a second call throws.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

public class BankListActivity_ViewBinding<T extends BankListActivity> implements Unbinder {
  protected T target;

  private View viewLeftTopbar;

  /**
   * Held so unbind can remove the item-click listener after the target's listView field is
   * cleared.
   */
  private View viewListView;

  @UiThread
  public BankListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.ritht_topbar = Utils.findRequiredViewAsType(source, R.id.ritht_topbar, "field 'ritht_topbar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.listview, "field 'listView' and method 'onBankListItemClick'");
    target.listView = Utils.castView(view, R.id.listview, "field 'listView'", ListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onBankListItemClick(parent, itemView, position, id);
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
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.ritht_topbar = null;
    target.listView = null;

    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    this.target = null;
  }
}
