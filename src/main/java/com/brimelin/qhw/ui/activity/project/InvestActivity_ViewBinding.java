/*
 * Wires InvestActivity's annotated fields and click methods to views in the activity layout, and
 * clears them again in unbind. Each required lookup fails with an exception naming the field or
 * method when the id is missing. The list item click, the invest button and the back button
 * forward to the activity's handler methods. The two buttons use ButterKnife's debouncing
 * listener, so rapid repeated clicks trigger the handler once. The three views are kept here so
 * unbind can detach their listeners.
 */
package com.brimelin.qhw.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InvestActivity_ViewBinding<T extends InvestActivity> implements Unbinder {
  protected T target;

  private View viewListview;

  private View viewBtnInvest;

  private View viewLeftTopbar;

  @UiThread
  public InvestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alwaysMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'alwaysMarqueeTextView'", AlwaysMarqueeTextView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.common_ptr_frame_layout, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.lly_float_layout, "field 'floatLayout'", LinearLayout.class);
    // The list is looked up once and serves both as the listView field and as the item-click
    // source.
    view = Utils.findRequiredView(source, R.id.listview, "field 'listView' and method 'onListItemClick'");
    target.listView = Utils.castView(view, R.id.listview, "field 'listView'", ListView.class);
    viewListview = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onListItemClick(p0, p1, p2, p3);
      }
    });
    target.txt_amount_message = Utils.findRequiredViewAsType(source, R.id.txt_amount_message, "field 'txt_amount_message'", TextView.class);
    target.txt_coupon_count1 = Utils.findRequiredViewAsType(source, R.id.txt_coupon_count, "field 'txt_coupon_count1'", TextView.class);
    // The invest button is not stored in the activity; only this binding keeps it.
    view = Utils.findRequiredView(source, R.id.btn_invest, "method 'btn_submit'");
    viewBtnInvest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'btn_finish'");
    viewLeftTopbar = view;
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
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alwaysMarqueeTextView = null;
    target.mPtrFrameLayout = null;
    target.floatLayout = null;
    target.listView = null;
    target.txt_amount_message = null;
    target.txt_coupon_count1 = null;

    ((AdapterView<?>) viewListview).setOnItemClickListener(null);
    viewListview = null;
    viewBtnInvest.setOnClickListener(null);
    viewBtnInvest = null;
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    // Dropping target lets the activity be released and marks these bindings as cleared.
    this.target = null;
  }
}
