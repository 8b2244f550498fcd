package com.brimelin.qhw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WealthFragment_ViewBinding<T extends WealthFragment> implements Unbinder {
  protected T target;

  private View avatarView;

  private View unreadCountView;

  private View totalAssetsView;

  private View chargeView;

  private View withdrawView;

  private View inviteView;

  private View transactionRecordView;

  private View tendBackRecordView;

  private View investRecordView;

  private View myCouponView;

  private View autoBidView;

  private View scoreListView;

  private View experienceView;

  @UiThread
  public WealthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.wealth_civ_avatar, "field 'mcivAvatar' and method 'wealth_civ_avatar'");
    target.mcivAvatar = Utils.castView(view, R.id.wealth_civ_avatar, "field 'mcivAvatar'", CircleImageView.class);
    // Views that get listeners are kept so that unbind can detach them.
    avatarView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wealth_civ_avatar(v);
      }
    });
    target.mtvUsername = Utils.findRequiredViewAsType(source, R.id.wealth_tv_username, "field 'mtvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wealth_tv_unread_count, "field 'mtvUnreadCount' and method 'onMessageClick'");
    target.mtvUnreadCount = Utils.castView(view, R.id.wealth_tv_unread_count, "field 'mtvUnreadCount'", TextView.class);
    unreadCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick(v);
      }
    });
    target.mivVipLogo = Utils.findRequiredViewAsType(source, R.id.wealth_iv_vip, "field 'mivVipLogo'", ImageView.class);
    target.mtvVipText = Utils.findRequiredViewAsType(source, R.id.wealth_tv_vip, "field 'mtvVipText'", TextView.class);
    target.mtvTotalAssets = Utils.findRequiredViewAsType(source, R.id.wealth_tv_total_assets, "field 'mtvTotalAssets'", TextView.class);
    target.mtvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.wealth_tv_available_balance, "field 'mtvAvailableBalance'", TextView.class);
    target.mtvScore = Utils.findRequiredViewAsType(source, R.id.wealth_tv_score, "field 'mtvScore'", TextView.class);
    target.mtvCouponCount = Utils.findRequiredViewAsType(source, R.id.wealth_tv_my_coupon_count, "field 'mtvCouponCount'", TextView.class);
    // The layout containers are bound only for clicks; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.wealth_lly_total_assets, "method 'onAssetsClick'");
    totalAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAssetsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wealth_lly_charge, "method 'onChargeClick'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChargeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wealth_lly_withdraw, "method 'onWithdrawClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWithdrawClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wealth_lly_invite, "method 'onInviteClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wealth_rly_transaction_record, "method 'onTransactionRecordClick'");
    transactionRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTransactionRecordClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wealth_rly_tendback_record, "method 'onTendBackRecordClcik'");
    tendBackRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTendBackRecordClcik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wealth_rly_invest_record, "method 'onInvestRecordClick'");
    investRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvestRecordClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wealth_rly_my_coupon, "method 'onMyCouponClick'");
    myCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyCouponClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wealth_rly_auto_bid, "method 'onAutoBidClick'");
    autoBidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAutoBidClick(v);
      }
    });
    // These ids use the account_ prefix but must still exist in wealth_layout, or binding throws.
    view = Utils.findRequiredView(source, R.id.account_rly_score_list, "method 'onScoreListClick'");
    scoreListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_rly_experience, "method 'onExperienceClick'");
    experienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExperienceClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the fragment does not hold the destroyed view hierarchy.
    target.mcivAvatar = null;
    target.mtvUsername = null;
    target.mtvUnreadCount = null;
    target.mivVipLogo = null;
    target.mtvVipText = null;
    target.mtvTotalAssets = null;
    target.mtvAvailableBalance = null;
    target.mtvScore = null;
    target.mtvCouponCount = null;

    // Listeners are removed so the old views no longer reference the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    unreadCountView.setOnClickListener(null);
    unreadCountView = null;
    totalAssetsView.setOnClickListener(null);
    totalAssetsView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    transactionRecordView.setOnClickListener(null);
    transactionRecordView = null;
    tendBackRecordView.setOnClickListener(null);
    tendBackRecordView = null;
    investRecordView.setOnClickListener(null);
    investRecordView = null;
    myCouponView.setOnClickListener(null);
    myCouponView = null;
    autoBidView.setOnClickListener(null);
    autoBidView = null;
    scoreListView.setOnClickListener(null);
    scoreListView = null;
    experienceView.setOnClickListener(null);
    experienceView = null;

    // Cleared last; a null target marks the binding as released.
    this.target = null;
  }
}
