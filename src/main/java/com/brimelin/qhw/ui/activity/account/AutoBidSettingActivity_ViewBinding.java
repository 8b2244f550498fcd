/*
 * Connects the auto-bid settings screen to its layout. The constructor looks up fifteen views in
 * the source view and stores them in the activity's fields. It then attaches click handlers to
 * five more views, and each handler forwards to a method on the activity. unbind reverses all of
 * this in one pass, clearing the fields and listeners, and may be called only once per binding.
 */
package com.brimelin.qhw.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.qhw.R;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

/**
 * T is bounded to the activity, so this binding writes straight into that activity's
 * package-visible fields, and the same binding also serves subclasses.
 */
public class AutoBidSettingActivity_ViewBinding<T extends AutoBidSettingActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners, because the
   * activity holds no fields for them.
   */
  private View viewLeftTopbar;

  private View viewProjectType;

  private View viewProjectRepayment;

  private View viewProjectBidMode;

  private View viewSubmit;

  @UiThread
  public AutoBidSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from source or the view is not of
    // the given class. A layout change that drops one of these ids therefore fails when the screen
    // is created, not later as a null field.
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'mtvTitle'", AlwaysMarqueeTextView.class);
    target.mtvBalanceAmount = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_tv_balance_amount, "field 'mtvBalanceAmount'", TextView.class);
    target.mtvProjectType = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_tv_project_type, "field 'mtvProjectType'", TextView.class);
    target.mtvProjectRepayment = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_tv_project_repayment, "field 'mtvProjectRepayment'", TextView.class);
    target.mtvProjectBidMode = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_tv_project_bid_mode, "field 'mtvProjectBidMode'", TextView.class);
    target.metRateMin = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_et_rate_min, "field 'metRateMin'", EditText.class);
    target.metRateMax = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_et_rate_max, "field 'metRateMax'", EditText.class);
    target.metDurationMin = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_et_duration_min, "field 'metDurationMin'", EditText.class);
    target.metDurationMax = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_et_duration_max, "field 'metDurationMax'", EditText.class);
    target.mtvDurationUnit1 = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_et_duration_unit1, "field 'mtvDurationUnit1'", TextView.class);
    target.mtvDurationUnit2 = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_et_duration_unit2, "field 'mtvDurationUnit2'", TextView.class);
    target.mtvBidTag = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_tv_bid_tag, "field 'mtvBidTag'", TextView.class);
    target.metBidTagValue = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_et_bid_tag_value, "field 'metBidTagValue'", EditText.class);
    target.mllyDuration = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_lly_duration, "field 'mllyDuration'", LinearLayout.class);
    target.mllyBidAmount = Utils.findRequiredViewAsType(source, R.id.auto_bid_settings_lly_bid_amount, "field 'mllyBidAmount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_topbar, "method 'left_topbar'");
    viewLeftTopbar = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has
    // finished the current one, so a double tap on back or submit runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.left_topbar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_bid_settings_rly_project_type, "method 'auto_bid_settings_rly_project_type'");
    viewProjectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.auto_bid_settings_rly_project_type(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_bid_settings_rly_project_repayment, "method 'auto_bid_settings_rly_project_repayment'");
    viewProjectRepayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.auto_bid_settings_rly_project_repayment(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_bid_settings_rly_project_bid_mode, "method 'auto_bid_settings_rly_project_bid_mode'");
    viewProjectBidMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.auto_bid_settings_rly_project_bid_mode(v);
      }
    });
    // Unlike the other four handlers, submit is called without the clicked view, which matches its
    // no-argument method on the activity.
    view = Utils.findRequiredView(source, R.id.auto_bid_settings_btn_submit, "method 'auto_bid_settings_btn_submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.auto_bid_settings_btn_submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails loudly because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references lets the activity's views be released even if this binding object
    // outlives them.
    target.mtvTitle = null;
    target.mtvBalanceAmount = null;
    target.mtvProjectType = null;
    target.mtvProjectRepayment = null;
    target.mtvProjectBidMode = null;
    target.metRateMin = null;
    target.metRateMax = null;
    target.metDurationMin = null;
    target.metDurationMax = null;
    target.mtvDurationUnit1 = null;
    target.mtvDurationUnit2 = null;
    target.mtvBidTag = null;
    target.metBidTagValue = null;
    target.mllyDuration = null;
    target.mllyBidAmount = null;

    // The listeners are removed before the references are dropped, so the views stop holding the
    // anonymous handlers, each of which captures target.
    viewLeftTopbar.setOnClickListener(null);
    viewLeftTopbar = null;
    viewProjectType.setOnClickListener(null);
    viewProjectType = null;
    viewProjectRepayment.setOnClickListener(null);
    viewProjectRepayment = null;
    viewProjectBidMode.setOnClickListener(null);
    viewProjectBidMode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    // Cleared last, so the guard at the top fires on any later call.
    this.target = null;
  }
}
