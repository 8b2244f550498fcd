/*
 * Connects a TotalAssetsActivity to its laid-out views. The constructor looks up each required
 * TextView by resource id inside source and stores it in the matching activity field, then routes
 * clicks on the left_topbar view to the activity's onRightTopbarClick. unbind undoes that work: it
 * nulls every field it set, detaches the click listener and drops the target. It must run after
 * construction and only once, because a second call throws IllegalStateException.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

/**
 * T lets the same binding serve TotalAssetsActivity or a subclass. The target field becomes null
 * once unbind has run, and unbind uses that to detect a repeated call.
 */
public class TotalAssetsActivity_ViewBinding<T extends TotalAssetsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * view.
   */
  private View viewLeftTopbar;

  @UiThread
  public TotalAssetsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view is not a TextView, so the layout must contain every one of these ids.
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'mtvTitle'", TextView.class);
    target.mtvBalance = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_Balance, "field 'mtvBalance'", TextView.class);
    target.mtvTotalFreezeAmount = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_TotalFreezeAmount, "field 'mtvTotalFreezeAmount'", TextView.class);
    target.mtvUnTotalInterest = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_UnTotalInterest, "field 'mtvUnTotalInterest'", TextView.class);
    target.mtvTotalIncome = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_TotalIncome, "field 'mtvTotalIncome'", TextView.class);
    target.mtvUnTotalPrincipal = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_UnTotalPrincipal, "field 'mtvUnTotalPrincipal'", TextView.class);
    // The id total_assets_tv_ReceivedInterest fills the field mtvTotalInterest, so a layout change
    // has to follow the id rather than the field name.
    target.mtvTotalInterest = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_ReceivedInterest, "field 'mtvTotalInterest'", TextView.class);
    target.mtvOverInterest = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_OverInterest, "field 'mtvOverInterest'", TextView.class);
    target.mtvRecommendIncome = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_RecommendIncome, "field 'mtvRecommendIncome'", TextView.class);
    target.mtvBidCount = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_BidCount, "field 'mtvBidCount'", TextView.class);
    target.mtvTotalBidAmount = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_TotalBidAmount, "field 'mtvTotalBidAmount'", TextView.class);
    target.mtvRechargeCount = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_RechargeCount, "field 'mtvRechargeCount'", TextView.class);
    target.mtvTotalRechargeAmount = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_TotalRechargeAmount, "field 'mtvTotalRechargeAmount'", TextView.class);
    target.mtvWithdrawalCount = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_WithdrawalCount, "field 'mtvWithdrawalCount'", TextView.class);
    target.mtvTotalWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_TotalWithdrawalAmount, "field 'mtvTotalWithdrawalAmount'", TextView.class);
    target.mtvRefereUserCount = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_RefereUserCount, "field 'mtvRefereUserCount'", TextView.class);
    target.mRecommendTotalBidAmount = Utils.findRequiredViewAsType(source, R.id.total_assets_tv_RecommendTotalBidAmount, "field 'mRecommendTotalBidAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'onRightTopbarClick'");
    viewLeftTopbar = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // dispatched, then passes the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightTopbarClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, so a second unbind fails here
    // instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTitle = null;
    target.mtvBalance = null;
    target.mtvTotalFreezeAmount = null;
    target.mtvUnTotalInterest = null;
    target.mtvTotalIncome = null;
    target.mtvUnTotalPrincipal = null;
    target.mtvTotalInterest = null;
    target.mtvOverInterest = null;
    target.mtvRecommendIncome = null;
    target.mtvBidCount = null;
    target.mtvTotalBidAmount = null;
    target.mtvRechargeCount = null;
    target.mtvTotalRechargeAmount = null;
    target.mtvWithdrawalCount = null;
    target.mtvTotalWithdrawalAmount = null;
    target.mtvRefereUserCount = null;
    target.mRecommendTotalBidAmount = null;

    // Clearing the listener drops the anonymous class, which captured the final target, so the
    // view no longer holds a reference to the activity.
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;

    this.target = null;
  }
}
