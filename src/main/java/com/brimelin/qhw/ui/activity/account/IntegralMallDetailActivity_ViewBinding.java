/*
 * Binds an IntegralMallDetailActivity's views by id through ButterKnife. The container, title bar,
 * title, points texts, image, WebView and get button are found and stored in the activity.
 * Debounced click listeners on the get button and the left top-bar view call
 * integral_mall_detail_tv_get() and left_topbar(). Each lookup throws if the layout lacks the id
 * or the view has another type. unbind() may run only once; it nulls the fields, detaches both
 * listeners and drops the target.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

public class IntegralMallDetailActivity_ViewBinding<T extends IntegralMallDetailActivity> implements Unbinder {
  protected T target;

  private View getView;

  private View leftView;

  @UiThread
  public IntegralMallDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mpllContainer = Utils.findRequiredViewAsType(source, R.id.integral_mall_detail_pll_container, "field 'mpllContainer'", LinearLayout.class);
    target.mtvTitleBar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'mtvTitleBar'", TextView.class);
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.integral_mall_detail_tv_title, "field 'mtvTitle'", TextView.class);
    target.mtvHad = Utils.findRequiredViewAsType(source, R.id.integral_mall_detail_tv_had, "field 'mtvHad'", TextView.class);
    target.mtvReq = Utils.findRequiredViewAsType(source, R.id.integral_mall_detail_tv_req, "field 'mtvReq'", TextView.class);
    target.mivGoodsImg = Utils.findRequiredViewAsType(source, R.id.integral_mall_detail_iv_img, "field 'mivGoodsImg'", ImageView.class);
    target.mwvHtml = Utils.findRequiredViewAsType(source, R.id.integral_mall_detail_wv_desc, "field 'mwvHtml'", WebView.class);
    View view;
    // The get button is looked up once and used both as the mtvGet field and as a click source.
    // getView keeps it so unbind can remove the listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.integral_mall_detail_tv_get, "field 'mtvGet' and method 'integral_mall_detail_tv_get'");
    target.mtvGet = Utils.castView(view, R.id.integral_mall_detail_tv_get, "field 'mtvGet'", TextView.class);
    getView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, which keeps a double tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integral_mall_detail_tv_get();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'left_topbar'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left_topbar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mpllContainer = null;
    target.mtvTitleBar = null;
    target.mtvTitle = null;
    target.mtvHad = null;
    target.mtvReq = null;
    target.mivGoodsImg = null;
    target.mwvHtml = null;
    target.mtvGet = null;

    getView.setOnClickListener(null);
    getView = null;

    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
